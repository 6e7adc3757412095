// Part of the backend stand-in: students and lesson records endpoints.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

class StudentEndpoints {

    static void register(BackendServer backend) {
        // The signed-in teacher's students.
        backend.add("getStuList", r -> {
            JsonArray rows = new JsonArray();
            for (JsonElement e : backend.table("students")) {
                if (r.userId != null && r.userId.equals(BackendServer.str(e.getAsJsonObject(), "tid"))) {
                    rows.add(e);
                }
            }
            return BackendServer.ok(rows);
        });
        // A student's practice records (the lesson records of every teacher).
        backend.add("getAllCompanionList2", r -> BackendServer.ok(select(backend.table("courserecords"), "studentid", r.get("sid"), null, null)));
        // The records this teacher wrote for a student (history of after-class evaluations).
        backend.add("getStuKcList", r -> BackendServer.ok(select(backend.table("courserecords"), "studentid", r.get("sid"), "teacherid", r.userId)));
        backend.add("getNewJk", r -> BackendServer.ok(backend.table("evaloptions")));
        // After-class evaluation: the record in the URL, pictures uploadData0..n, voice note uploadData55.
        backend.add("saveCourserecord", r -> {
            JsonObject student = BackendServer.find(backend.table("students"), "id", r.get("studentid"));
            if (student == null) {
                return BackendServer.fail("学生不存在");
            }
            JsonObject row = r.param.deepCopy();
            row.addProperty("id", nextId(backend.table("courserecords"), 700));
            row.addProperty("teacherid", r.userId);
            row.addProperty("teachname", BackendServer.str(BackendServer.find(backend.teachers(), "id", r.userId), "name"));
            row.addProperty("stuname", BackendServer.str(student, "name"));
            row.addProperty("stupic", BackendServer.str(student, "picpath"));
            String hours = BackendServer.str(row, "classhours");
            row.addProperty("starttime", hours == null || hours.lastIndexOf('-') < 0 ? hours : hours.substring(0, hours.lastIndexOf('-')));
            Map<String, String> files = uploads(backend, r);
            String voice = files.remove("uploadData55");
            row.addProperty("picture", String.join(";", files.values()));
            row.addProperty("tvoiceelu", voice == null ? "" : voice);
            backend.table("courserecords").add(row);
            return BackendServer.ok(null);
        });
        // Offline lesson record: practice rows in the URL, pictures uploadData<row><n>, recording uploadData55.
        backend.add("saveOffinleJl", r -> {
            JsonObject student = BackendServer.find(backend.table("students"), "id", r.get("studentid"));
            if (student == null) {
                return BackendServer.fail("学生不存在");
            }
            JsonObject row = r.param.deepCopy();
            row.addProperty("id", nextId(backend.table("offlinerecords"), 800));
            row.addProperty("teacherid", r.userId);
            row.addProperty("stuname", BackendServer.str(student, "name"));
            row.addProperty("stupic", BackendServer.str(student, "picpath"));
            Map<String, String> files = uploads(backend, r);
            String voice = files.remove("uploadData55");
            row.addProperty("voicepath", voice == null ? "" : voice);
            JsonArray pictures = new JsonArray();
            for (String url : files.values()) {
                pictures.add(url);
            }
            row.add("pictures", pictures);
            backend.table("offlinerecords").add(row);
            return BackendServer.ok(null);
        });
        // A student's offline records, each with the page that shows it.
        backend.add("getXxkcjl2", r -> {
            JsonArray rows = select(backend.table("offlinerecords"), "studentid", r.get("sid"), null, null);
            for (JsonElement e : rows) {
                e.getAsJsonObject().addProperty("h5URL", pageUrl());
            }
            return BackendServer.ok(rows);
        });
        // Teaching list: one row per student this teacher has offline records for, with the latest hours.
        backend.add("getXxkcjl", r -> {
            Map<String, JsonObject> byStudent = new LinkedHashMap<>();
            for (JsonElement e : select(backend.table("offlinerecords"), "teacherid", r.get("teacherid"), null, null)) {
                JsonObject o = e.getAsJsonObject();
                JsonObject row = new JsonObject();
                row.addProperty("id", BackendServer.str(o, "studentid"));
                row.addProperty("stuname", BackendServer.str(o, "stuname"));
                row.addProperty("stupic", BackendServer.str(o, "stupic"));
                row.addProperty("classhours", BackendServer.str(o, "classhours"));
                row.addProperty("h5URL", pageUrl());
                byStudent.put(BackendServer.str(o, "studentid"), row);
            }
            JsonArray rows = new JsonArray();
            for (JsonObject row : byStudent.values()) {
                rows.add(row);
            }
            return BackendServer.ok(rows);
        });
        backend.add("deleteXxKcJl", r -> {
            for (Iterator<JsonElement> it = backend.table("offlinerecords").iterator(); it.hasNext(); ) {
                JsonObject o = it.next().getAsJsonObject();
                if (BackendServer.str(o, "id").equals(r.get("offcourseid")) && r.userId.equals(BackendServer.str(o, "teacherid"))) {
                    it.remove();
                    return BackendServer.ok(null);
                }
            }
            return BackendServer.fail("记录不存在");
        });
    }

    /** Copies of the rows whose key equals value (and key2 equals value2 when key2 is given). */
    private static JsonArray select(JsonArray table, String key, String value, String key2, String value2) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : table) {
            JsonObject o = e.getAsJsonObject();
            if (value != null && value.equals(BackendServer.str(o, key))
                    && (key2 == null || (value2 != null && value2.equals(BackendServer.str(o, key2))))) {
                rows.add(o.deepCopy());
            }
        }
        return rows;
    }

    /** The uploaded files that have content, by part name, each saved and turned into its URL. */
    private static Map<String, String> uploads(BackendServer backend, BackendServer.Request r) throws Exception {
        Map<String, String> files = new LinkedHashMap<>();
        for (Map.Entry<String, Multipart.Part> part : r.parts.entrySet()) {
            if (part.getValue().bytes.length > 0) {
                files.put(part.getKey(), backend.saveUpload(part.getValue()));
            }
        }
        return files;
    }

    private static String nextId(JsonArray table, int base) {
        int max = base;
        for (JsonElement e : table) {
            max = Math.max(max, Integer.parseInt(BackendServer.str(e.getAsJsonObject(), "id")));
        }
        return String.valueOf(max + 1);
    }

    /** The page that shows one record; the app adds ?courseid=<id>. */
    private static String pageUrl() {
        return "http://127.0.0.1:" + BackendServer.PORT + "/h5/record.html";
    }
}
