// Part of the backend stand-in: online classroom and score pages endpoints.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.imageio.ImageIO;

class ClassroomEndpoints {

    static void register(BackendServer backend) {
        samplePages(backend);
        // Entering the class: the booked lesson (cid = lesson id) with its meeting number.
        backend.add("isEnterClass", r -> {
            JsonObject lesson = BackendServer.find(backend.table("lessons"), "id", r.get("cid"));
            if (lesson == null || !"1".equals(BackendServer.str(lesson, "orderflag"))) {
                return BackendServer.fail("该课程未被预约,无法进入课堂!");
            }
            return BackendServer.ok(BackendServer.list(lesson.deepCopy()));
        });
        // The meeting made for an order: the next entry goes into it.
        backend.add("insertMeetId", r -> {
            JsonObject lesson = lesson(backend, r.get("orderid"));
            if (lesson == null) {
                return BackendServer.fail("课程不存在");
            }
            lesson.addProperty("meetid", r.get("conferenceid"));
            return BackendServer.ok(null);
        });
        // The class has started (flag "1"): cid is the order id or the lesson id.
        backend.add("startKc", r -> {
            JsonObject lesson = lesson(backend, r.get("cid"));
            if (lesson == null) {
                return BackendServer.fail("课程不存在");
            }
            lesson.addProperty("classflag", r.get("flag"));
            lesson.addProperty("classstart", now());
            return BackendServer.ok(null);
        });
        backend.add("insertQuestion", r -> {
            if (lesson(backend, r.get("courseid")) == null) {
                return BackendServer.fail("课程不存在");
            }
            JsonObject q = new JsonObject();
            q.addProperty("id", BackendServer.newId(backend.table("questions")));
            q.addProperty("courseid", r.get("courseid"));
            q.addProperty("question", r.get("question"));
            q.addProperty("starttime", r.get("starttime"));
            q.addProperty("endtime", "");
            backend.table("questions").add(q);
            JsonObject id = new JsonObject();
            id.addProperty("id", BackendServer.str(q, "id"));
            return BackendServer.ok(BackendServer.list(id));
        });
        backend.add("insertQuEnd", r -> {
            JsonObject q = BackendServer.find(backend.table("questions"), "id", r.get("cpid"));
            if (q == null) {
                return BackendServer.fail("问题不存在");
            }
            q.addProperty("endtime", r.get("endtime"));
            return BackendServer.ok(null);
        });
        backend.add("getCallPhone", r -> {
            JsonObject student = BackendServer.find(backend.table("students"), "id", r.get("sid"));
            if (student == null) {
                return BackendServer.fail("学员不存在");
            }
            JsonObject mobile = new JsonObject();
            mobile.addProperty("mobile", BackendServer.str(student, "mobile"));
            return BackendServer.ok(BackendServer.list(mobile));
        });
        // The class recording's file, reported when the class is left.
        backend.add("insertVideo", r -> {
            JsonObject lesson = lesson(backend, r.get("courseid"));
            if (lesson == null) {
                return BackendServer.fail("课程不存在");
            }
            JsonObject video = new JsonObject();
            video.addProperty("id", BackendServer.newId(backend.table("videos")));
            video.addProperty("lessonid", BackendServer.str(lesson, "id"));
            video.addProperty("tid", r.get("tid"));
            video.addProperty("filename", r.get("filename"));
            backend.table("videos").add(video);
            return BackendServer.ok(null);
        });
        // Score pages of an order.
        backend.add("getLxqp", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : backend.table("scores")) {
                JsonObject score = e.getAsJsonObject();
                if (score.get("orderid").getAsString().equals(r.get("orderid"))) {
                    list.add(score.deepCopy());
                }
            }
            return BackendServer.ok(list);
        });
        backend.add("deleteYp", r -> {
            JsonObject score = BackendServer.find(backend.table("scores"), "id", r.get("upmid"));
            if (score == null) {
                return BackendServer.fail("乐谱不存在");
            }
            backend.table("scores").remove(score);
            return BackendServer.ok(null);
        });
        backend.add("insertSkypDt", r -> {
            if (BackendServer.find(backend.table("lessons"), "orderid", r.get("orderid")) == null) {
                return BackendServer.fail("课程不存在");
            }
            String pics = pictures(backend, r, "");
            if (pics.isEmpty()) {
                return BackendServer.fail("请选择图片!");
            }
            JsonObject teacher = BackendServer.find(backend.teachers(), "id", r.userId);
            JsonObject score = new JsonObject();
            score.addProperty("id", BackendServer.newId(backend.table("scores")));
            score.addProperty("orderid", r.get("orderid"));
            score.addProperty("musicname", r.get("musicname"));
            score.addProperty("musicpic", pics);
            score.addProperty("delflag", "0");
            score.addProperty("uploadtime", now());
            score.addProperty("uploader", r.userId);
            score.addProperty("uploadname", BackendServer.str(teacher, "name"));
            backend.table("scores").add(score);
            return BackendServer.ok(null);
        });
        // Edit: the kept pages (picpath, URLs ending in ';') then the new uploads.
        backend.add("insertSkypDtUpdate", r -> {
            JsonObject score = BackendServer.find(backend.table("scores"), "id", r.get("upmid"));
            if (score == null) {
                return BackendServer.fail("乐谱不存在");
            }
            String kept = r.get("picpath") == null ? "" : r.get("picpath");
            score.addProperty("musicpic", pictures(backend, r, kept.replaceAll(";$", "")));
            score.addProperty("uploadtime", now());
            return BackendServer.ok(null);
        });
    }

    /** The lesson whose order id, or else whose id, is the given one. */
    private static JsonObject lesson(BackendServer backend, String id) {
        JsonObject lesson = BackendServer.find(backend.table("lessons"), "orderid", id);
        return lesson != null ? lesson : BackendServer.find(backend.table("lessons"), "id", id);
    }

    /** The given pages and the uploaded parts uploadData0..n (empty parts left out), joined by ';'. */
    private static String pictures(BackendServer backend, BackendServer.Request r, String pages) throws IOException {
        List<String> urls = new ArrayList<>();
        if (!pages.isEmpty()) {
            urls.add(pages);
        }
        for (int i = 0; r.parts.containsKey("uploadData" + i); i++) {
            Multipart.Part part = r.parts.get("uploadData" + i);
            if (part.bytes.length > 0) {
                urls.add(backend.saveUpload(part));
            }
        }
        return String.join(";", urls);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    /** The sample scores of data.json ("pages": N) get N drawn pages: staff lines and a note. */
    private static void samplePages(BackendServer backend) {
        try {
            for (JsonElement e : backend.table("scores")) {
                JsonObject score = e.getAsJsonObject();
                List<String> urls = new ArrayList<>();
                for (int page = 1; score.has("pages") && page <= score.get("pages").getAsInt(); page++) {
                    BufferedImage img = new BufferedImage(360, 480, BufferedImage.TYPE_INT_RGB);
                    Graphics2D g = img.createGraphics();
                    g.setColor(Color.WHITE);
                    g.fillRect(0, 0, 360, 480);
                    g.setColor(Color.BLACK);
                    for (int line = 0; line < 5; line++) {
                        g.drawLine(20, 100 + line * 12, 340, 100 + line * 12);
                    }
                    g.fillOval(40 + page * 40, 124 - page * 6, 14, 10);
                    g.dispose();
                    ByteArrayOutputStream png = new ByteArrayOutputStream();
                    ImageIO.write(img, "png", png);
                    Multipart.Part part = new Multipart.Part();
                    part.filename = "score" + BackendServer.str(score, "id") + "-" + page + ".png";
                    part.bytes = png.toByteArray();
                    urls.add(backend.saveUpload(part));
                }
                score.addProperty("musicpic", String.join(";", urls));
            }
        } catch (IOException ex) {
            throw new IllegalStateException("sample score pages", ex);
        }
    }
}
