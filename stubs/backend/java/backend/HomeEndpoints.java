// Part of the backend stand-in: home page, schedule, lessons and messages endpoints.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class HomeEndpoints {
    private static final String[] WEEK = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};

    static void register(BackendServer backend) {
        // Home page: banners, recommended open classes, institutions, product page and hotline.
        // A teacher row may close the institution block for that teacher ("pxjgopenflag").
        backend.add("getLbtData", r -> {
            JsonObject config = backend.db.getAsJsonObject("homeconfig");
            JsonObject teacher = BackendServer.find(backend.teachers(), "id", r.userId);
            JsonArray classes = new JsonArray();
            for (JsonObject c : backend.rows("pubclasses", "recomflag", "1")) {
                JsonObject item = new JsonObject();
                for (String key : new String[]{"id", "title", "picture", "videolink", "paytype", "price", "orgid", "description"}) {
                    item.add(key, c.get(key));
                }
                classes.add(item);
            }
            JsonObject data = new JsonObject();
            data.addProperty("ResultPTMobile", BackendServer.str(config, "ptmobile"));
            data.addProperty("PXJGOPENFLAG", teacher != null && teacher.has("pxjgopenflag")
                    ? BackendServer.str(teacher, "pxjgopenflag") : BackendServer.str(config, "pxjgopenflag"));
            data.add("ResultPubclassList", classes);
            data.add("ResultORGBannerList", backend.table("homeorgs").deepCopy());
            data.add("ResultIntroductList", backend.table("products").deepCopy());
            data.add("ResultHMBannerList", backend.table("homebanners").deepCopy());
            return BackendServer.ok(data);
        });
        // The teacher's next booked lesson that has not ended, with the time left until it starts.
        backend.add("getJqkcData", r -> {
            LocalDateTime now = LocalDateTime.now();
            JsonObject next = null;
            for (JsonObject lesson : backend.rows("lessons", "tid", r.get("tid"))) {
                if ("1".equals(BackendServer.str(lesson, "orderflag")) && lesson.has("date") && at(lesson, "endtime").isAfter(now)
                        && (next == null || at(lesson, "starttime").isBefore(at(next, "starttime")))) {
                    next = lesson;
                }
            }
            JsonArray list = new JsonArray();
            if (next != null) {
                JsonObject item = next.deepCopy();
                LocalDateTime start = at(next, "starttime");
                long minutes = Duration.between(now, start).toMinutes();
                item.addProperty("cratertime", BackendServer.str(next, "date") + " " + BackendServer.str(next, "starttime"));
                item.addProperty("weekstr", WEEK[start.getDayOfWeek().getValue() - 1]);
                item.addProperty("daystr", String.valueOf(Math.max(minutes, 0) / 1440));
                item.addProperty("hourstr", String.valueOf(Math.max(minutes, 0) % 1440 / 60));
                // A started lesson has a negative minute count.
                item.addProperty("minstr", String.valueOf(minutes < 0 ? minutes : minutes % 60));
                list.add(item);
            }
            return BackendServer.ok(list);
        });
        // Students' requests to the teacher; flag "1" once answered (result "1" agreed, "0" refused).
        backend.add("getMsgNotifyCationList", r -> BackendServer.ok(copies(backend.rows("notifications", "teacherid", r.get("teacherid")))));
        backend.add("doResult", r -> {
            JsonObject n = BackendServer.find(backend.table("notifications"), "id", r.get("bindid"));
            if (n == null || !BackendServer.str(n, "teacherid").equals(r.userId)) {
                return BackendServer.fail("消息不存在");
            }
            n.addProperty("flag", "1");
            n.addProperty("result", r.get("result"));
            return BackendServer.ok(null);
        });
        // One day of the teacher's slots, free ("orderflag" "0") and booked ("1"), by start time;
        // a day with none has no data.
        backend.add("getKclb", r -> {
            List<JsonObject> day = new ArrayList<>();
            for (JsonObject lesson : backend.rows("lessons", "tid", r.get("tid"))) {
                if (r.get("date") != null && r.get("date").equals(BackendServer.str(lesson, "date"))) {
                    day.add(lesson);
                }
            }
            day.sort(Comparator.comparing(l -> BackendServer.str(l, "starttime")));
            return BackendServer.ok(day.isEmpty() ? null : copies(day));
        });
        backend.add("deleteKc", r -> {
            JsonObject lesson = BackendServer.find(backend.table("lessons"), "id", r.get("courseid"));
            if (lesson == null || !BackendServer.str(lesson, "tid").equals(r.get("tid"))) {
                return BackendServer.fail("课程不存在");
            }
            if ("1".equals(BackendServer.str(lesson, "orderflag"))) {
                return BackendServer.fail("课程已被预约,不能删除!");
            }
            backend.table("lessons").remove(lesson);
            return BackendServer.ok(null);
        });
        // The durations and prices the teacher offers.
        backend.add("getKcfsz2", r -> BackendServer.ok(copies(backend.rows("lessonprices", "tid", r.get("tid")))));
        backend.add("saveKc", r -> {
            LocalTime start = LocalTime.parse(r.get("start"));
            LocalTime end = start.plusMinutes(Long.parseLong(r.get("period")));
            if (end.isBefore(start)) {
                return BackendServer.fail("课程不能跨天!");
            }
            for (JsonObject lesson : backend.rows("lessons", "tid", r.get("tid"))) {
                if (r.get("date").equals(BackendServer.str(lesson, "date"))
                        && start.isBefore(LocalTime.parse(BackendServer.str(lesson, "endtime")))
                        && end.isAfter(LocalTime.parse(BackendServer.str(lesson, "starttime")))) {
                    return BackendServer.fail("该时间段已有课程!");
                }
            }
            JsonObject lesson = new JsonObject();
            lesson.addProperty("id", BackendServer.newId(backend.table("lessons")));
            lesson.addProperty("tid", r.get("tid"));
            lesson.addProperty("date", r.get("date"));
            lesson.addProperty("starttime", start.toString());
            lesson.addProperty("endtime", end.toString());
            lesson.addProperty("period", r.get("period"));
            lesson.addProperty("price", r.get("price"));
            lesson.addProperty("orderflag", "0");
            lesson.addProperty("classflag", "0");
            for (String key : new String[]{"orderid", "studentid", "studentname", "stupic", "meetid"}) {
                lesson.addProperty(key, "");
            }
            backend.table("lessons").add(lesson);
            return BackendServer.ok(null);
        });
        // Booking requests waiting for the teacher to recommend a teacher and a slot.
        backend.add("getMsgList", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject m : backend.rows("bookingmsgs", "tid", r.get("tid"))) {
                if (!"1".equals(BackendServer.str(m, "flag"))) {
                    list.add(m.deepCopy());
                }
            }
            return BackendServer.ok(list);
        });
        backend.add("getTjLs2", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject t : backend.rows("teachers", "recomflag", "1")) {
                if (!BackendServer.str(t, "id").equals(r.get("tid"))) {
                    JsonObject item = new JsonObject();
                    for (String key : new String[]{"id", "name", "picpath"}) {
                        item.add(key, t.get(key));
                    }
                    list.add(item);
                }
            }
            return BackendServer.ok(list);
        });
        backend.add("getTjLsDetails", r -> {
            JsonObject t = BackendServer.find(backend.teachers(), "id", r.get("tid"));
            if (t == null) {
                return BackendServer.fail("老师不存在");
            }
            JsonObject teacher = new JsonObject();
            for (String key : new String[]{"name", "sex", "picpath", "orgname", "introduct", "evaluate"}) {
                teacher.add(key, t.get(key));
            }
            JsonObject data = new JsonObject();
            data.add("ResultTeachList", teacher);
            return BackendServer.ok(data);
        });
        // Recommends a free slot (syllabusid) to the student of a booking request, which is then answered.
        backend.add("insertTeacherTjKc", r -> {
            JsonObject lesson = BackendServer.find(backend.table("lessons"), "id", r.get("syllabusid"));
            JsonObject m = BackendServer.find(backend.table("bookingmsgs"), "id", r.get("messageid"));
            if (lesson == null || m == null || !BackendServer.str(m, "studentid").equals(r.get("sid"))) {
                return BackendServer.fail("推荐失败!");
            }
            if ("1".equals(BackendServer.str(lesson, "orderflag"))) {
                return BackendServer.fail("该课程已被预约!");
            }
            JsonObject rec = new JsonObject();
            rec.addProperty("tid", r.userId);
            rec.addProperty("sid", r.get("sid"));
            rec.addProperty("syllabusid", r.get("syllabusid"));
            rec.addProperty("messageid", r.get("messageid"));
            backend.table("recommends").add(rec);
            m.addProperty("flag", "1");
            return BackendServer.ok(null);
        });
        // Real-name verification: checkflag "0" pending, "1" verified, "2" failed; none sent yet: no rows.
        backend.add("getSmzt", r -> {
            JsonObject row = BackendServer.find(backend.table("realnames"), "teacherid", r.get("teacherid"));
            JsonObject teacher = BackendServer.find(backend.teachers(), "id", r.get("teacherid"));
            JsonArray list = new JsonArray();
            if (row != null || (teacher != null && "1".equals(BackendServer.str(teacher, "certyflag")))) {
                JsonObject state = new JsonObject();
                state.addProperty("checkflag", row != null ? BackendServer.str(row, "checkflag") : "1");
                list.add(state);
            }
            return BackendServer.ok(list);
        });
        backend.add("insertSmzt", r -> {
            for (JsonObject other : backend.rows("realnames", "idnum", r.get("idnum"))) {
                if (!BackendServer.str(other, "teacherid").equals(r.get("teacherid"))) {
                    JsonObject used = BackendServer.fail("该身份证号已被认证!");
                    used.addProperty("ret", "20004");
                    return used;
                }
            }
            List<String> pics = new ArrayList<>();
            for (int i = 0; i < 3; i++) {
                Multipart.Part part = r.parts.get("uploadData" + i);
                if (part == null) {
                    return BackendServer.fail("请上传身份证图片!");
                }
                pics.add(backend.saveUpload(part));
            }
            JsonObject row = BackendServer.find(backend.table("realnames"), "teacherid", r.get("teacherid"));
            if (row == null) {
                row = new JsonObject();
                backend.table("realnames").add(row);
            }
            for (String key : new String[]{"teacherid", "name", "idnum", "remark"}) {
                row.addProperty(key, r.get(key));
            }
            row.addProperty("checkflag", "0");
            row.addProperty("pics", String.join(";", pics));
            return BackendServer.ok(null);
        });
    }

    /** When a lesson's start or end time falls, on its date. */
    private static LocalDateTime at(JsonObject lesson, String time) {
        return LocalDate.parse(BackendServer.str(lesson, "date")).atTime(LocalTime.parse(BackendServer.str(lesson, time)));
    }

    private static JsonArray copies(List<JsonObject> rows) {
        JsonArray out = new JsonArray();
        for (JsonObject row : rows) {
            out.add(row.deepCopy());
        }
        return out;
    }

}
