// Part of the backend stand-in: open classes, payment and music library endpoints.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDateTime;
import java.util.Map;

/**
 * Open classes ("pubclasses", their "pubclasschapters" and "pubclassorders"), the music library
 * ("musiclibrary", "musicchapters") and adding a chapter's pictures to a lesson ("scores").
 */
public class PublicClassEndpoints {
    private static BackendServer server;

    static void register(BackendServer backend) {
        server = backend;
        backend.add("getGkkLbtData", r -> {
            JsonObject data = new JsonObject();
            data.add("ResultDicList", backend.table("pubclasstypes"));
            data.add("ResultBannerList", backend.table("pubclassbanners"));
            return BackendServer.ok(data);
        });
        backend.add("getPubclassByType", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject c : backend.rows("pubclasses", "type", r.get("type"))) {
                list.add(listItem(c));
            }
            return BackendServer.ok(newestFirst(list));
        });
        backend.add("getTeacJg", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject org : backend.rows("teacherorgs", "tid", r.get("tid"))) {
                list.add(org);
            }
            return BackendServer.ok(list);
        });
        backend.add("postFbkc", r -> {
            if (BackendServer.find(backend.table("pubclasstypes"), "id", r.get("type")) == null) {
                return BackendServer.fail("请选择课程类型!");
            }
            StringBuilder pictures = new StringBuilder();
            for (Map.Entry<String, Multipart.Part> part : r.parts.entrySet()) {
                if (part.getKey().startsWith("uploadData")) {
                    pictures.append(pictures.length() > 0 ? ";" : "").append(backend.saveUpload(part.getValue()));
                }
            }
            if (pictures.length() == 0) {
                return BackendServer.fail("请选择图片!");
            }
            JsonObject c = new JsonObject();
            c.addProperty("id", BackendServer.newId(backend.table("pubclasses")));
            for (String key : new String[]{"type", "title", "orgid", "price", "period", "duration", "schooltime",
                    "description", "outline", "videolink"}) {
                c.addProperty(key, r.get(key));
            }
            c.addProperty("paytype", "0".equals(r.get("paytype")) ? 0 : 1);
            c.addProperty("teacherid", r.userId);
            c.addProperty("picture", pictures.toString());
            c.addProperty("number", "0");
            backend.table("pubclasses").add(c);
            return BackendServer.ok(null);
        });
        backend.add("updateckcs", r -> {
            JsonObject c = BackendServer.find(backend.table("pubclasses"), "id", r.get("pid"));
            if (c == null) {
                return BackendServer.fail("公开课不存在");
            }
            c.addProperty("number", String.valueOf(Integer.parseInt(BackendServer.str(c, "number")) + 1));
            return BackendServer.ok(null);
        });
        backend.add("getPubclassDetailsById", r -> {
            JsonObject c = BackendServer.find(backend.table("pubclasses"), "id", r.get("pid"));
            if (c == null) {
                return BackendServer.fail("公开课不存在");
            }
            JsonObject pubclass = new JsonObject();
            for (String key : new String[]{"title", "description", "number", "price", "paytype"}) {
                pubclass.add(key, c.get(key));
            }
            JsonObject teacher = new JsonObject();
            JsonObject t = BackendServer.find(backend.teachers(), "id", BackendServer.str(c, "teacherid"));
            if (t != null) {
                teacher.addProperty("name", BackendServer.str(t, "name"));
                teacher.addProperty("picpath", BackendServer.str(t, "picpath"));
                teacher.add("introduct", t.get("introduct"));
                teacher.add("sex", t.get("sex"));
                StringBuilder orgs = new StringBuilder();
                for (JsonObject org : backend.rows("teacherorgs", "tid", BackendServer.str(t, "id"))) {
                    orgs.append(BackendServer.str(org, "orgname")).append(",");
                }
                teacher.addProperty("orgname", orgs.toString());
            }
            JsonObject data = new JsonObject();
            data.add("ResultPbuclass", pubclass);
            data.add("ResultTeacher", teacher);
            return BackendServer.ok(data);
        });
        backend.add("getGkkzj", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject chapter : backend.rows("pubclasschapters", "cid", r.get("cid"))) {
                list.add(chapter);
            }
            return BackendServer.ok(list);
        });
        backend.add("publicClassIsBuy", r -> {
            JsonObject c = BackendServer.find(backend.table("pubclasses"), "id", r.get("pubcid"));
            if (c == null) {
                return BackendServer.fail("公开课不存在");
            }
            if (c.get("paytype").getAsInt() == 0 || paidOrder(backend, r.get("loginid"), r.get("pubcid")) != null) {
                return BackendServer.ok(null);
            }
            JsonObject reply = BackendServer.fail("未购买");
            reply.addProperty("ret", "20020");
            return reply;
        });
        backend.add("wxPayGkk", r -> {
            JsonObject order = newOrder(backend, r, "wx");
            if (order == null) {
                return BackendServer.fail("公开课不存在");
            }
            JsonObject data = new JsonObject();
            // These app-payment fields do not come from WeChat Pay: the appid and partnerid are
            // fixed, the prepayid is built from the new order's id, and the sign is a random
            // token. WeChat Pay, by contrast, issues the prepayid itself, and the sign is computed
            // over the other fields with the merchant key.
            data.addProperty("appid", "YOUR_WX_APP_ID");
            data.addProperty("partnerid", "1900000000");
            data.addProperty("prepayid", "wx" + BackendServer.str(order, "id"));
            data.addProperty("noncestr", BackendServer.newToken());
            data.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            data.addProperty("sign", BackendServer.newToken().toUpperCase());
            return BackendServer.ok(data);
        });
        backend.add("aliPayGkk", r -> {
            JsonObject order = newOrder(backend, r, "ali");
            if (order == null) {
                return BackendServer.fail("公开课不存在");
            }
            // The order string has a fixed app_id and a random token as its sign. An Alipay
            // app-payment string is instead signed over its parameters with the merchant key and
            // carries the trade fields inside biz_content.
            return BackendServer.ok(new JsonPrimitive("app_id=2021000000000000&out_trade_no="
                    + BackendServer.str(order, "id") + "&total_amount=" + BackendServer.str(order, "price")
                    + "&sign=" + BackendServer.newToken()));
        });
        backend.add("getMyPubclass", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject order : backend.rows("pubclassorders", "purcherid", r.get("tid"))) {
                JsonObject c = BackendServer.find(backend.table("pubclasses"), "id", BackendServer.str(order, "pubcid"));
                if ("1".equals(BackendServer.str(order, "paid")) && c != null) {
                    list.add(listItem(c));
                }
            }
            return BackendServer.ok(list);
        });
        backend.add("getYpList", r -> BackendServer.ok(backend.table("musiclibrary")));
        backend.add("getSearchYp", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement album : backend.table("musiclibrary")) {
                if (BackendServer.str(album.getAsJsonObject(), "musicname").contains(r.get("name"))) {
                    list.add(album);
                }
            }
            return BackendServer.ok(list);
        });
        backend.add("getYpDetails", r -> {
            JsonObject album = BackendServer.find(backend.table("musiclibrary"), "id", r.get("mid"));
            if (album == null) {
                return BackendServer.fail("专辑不存在");
            }
            JsonArray chapters = new JsonArray();
            for (JsonObject chapter : backend.rows("musicchapters", "musicid", r.get("mid"))) {
                JsonObject c = chapter.deepCopy();
                for (String key : new String[]{"musicname", "author", "pubcompany"}) {
                    c.add(key, album.get(key));
                }
                chapters.add(c);
            }
            JsonObject data = new JsonObject();
            data.add("ResultMuslibraryList", BackendServer.list(album));
            data.add("ResultMuschapteList", chapters);
            return BackendServer.ok(data);
        });
        backend.add("getYpDetailsSearch", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject chapter : backend.rows("musicchapters", "musicid", r.get("mid"))) {
                if (BackendServer.str(chapter, "chaptname").contains(r.get("name"))) {
                    list.add(chapter);
                }
            }
            return BackendServer.ok(list);
        });
        backend.add("getYpZjDetails", r -> {
            JsonObject chapter = BackendServer.find(backend.table("musicchapters"), "id", r.get("mcpid"));
            if (chapter == null) {
                return BackendServer.fail("章节不存在");
            }
            JsonObject c = chapter.deepCopy();
            c.add("musicname", BackendServer.find(backend.table("musiclibrary"), "id", BackendServer.str(chapter, "musicid")).get("musicname"));
            return BackendServer.ok(BackendServer.list(c));
        });
        backend.add("getAllWskLb", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject lesson : backend.rows("lessons", "tid", r.get("tid"))) {
                if ("1".equals(BackendServer.str(lesson, "orderflag")) && "0".equals(BackendServer.str(lesson, "classflag"))) {
                    list.add(lesson);
                }
            }
            return BackendServer.ok(list);
        });
        backend.add("inserYpKc", r -> {
            JsonObject lesson = BackendServer.find(backend.table("lessons"), "orderid", r.get("orderid"));
            if (lesson == null || !BackendServer.str(lesson, "tid").equals(r.userId)) {
                return BackendServer.fail("课程不存在");
            }
            // The chapter's pictures become one score of the lesson, as an upload would.
            JsonObject score = new JsonObject();
            score.addProperty("id", BackendServer.newId(backend.table("scores")));
            score.addProperty("orderid", r.get("orderid"));
            score.addProperty("musicname", r.get("musicname"));
            score.addProperty("pages", r.get("picpath").split(";").length);
            score.addProperty("musicpic", r.get("picpath"));
            score.addProperty("delflag", "0");
            score.addProperty("uploadtime", LocalDateTime.now().withNano(0).withSecond(0).toString().replace('T', ' '));
            score.addProperty("uploader", r.userId);
            score.addProperty("uploadname", BackendServer.str(BackendServer.find(backend.teachers(), "id", r.userId), "name"));
            backend.table("scores").add(score);
            return BackendServer.ok(null);
        });
    }

    /**
     * The payment service's notice that an order was paid, which no payment service sends to this
     * stand-in: only a test's own call gives it. Marks the buyer's last order of the class paid.
     */
    public static boolean notifyPaid(String purcherid, String pubcid) {
        synchronized (server) {
            JsonObject last = null;
            for (JsonObject order : server.rows("pubclassorders", "purcherid", purcherid)) {
                last = pubcid.equals(BackendServer.str(order, "pubcid")) ? order : last;
            }
            if (last != null) {
                last.addProperty("paid", "1");
            }
            return last != null;
        }
    }

    private static JsonObject paidOrder(BackendServer backend, String purcherid, String pubcid) {
        for (JsonObject order : backend.rows("pubclassorders", "purcherid", purcherid)) {
            if (pubcid.equals(BackendServer.str(order, "pubcid")) && "1".equals(BackendServer.str(order, "paid"))) {
                return order;
            }
        }
        return null;
    }

    private static JsonObject newOrder(BackendServer backend, BackendServer.Request r, String way) {
        JsonObject c = BackendServer.find(backend.table("pubclasses"), "id", r.get("pubcid"));
        if (c == null) {
            return null;
        }
        JsonObject order = new JsonObject();
        order.addProperty("id", BackendServer.newId(backend.table("pubclassorders")));
        order.addProperty("pubcid", r.get("pubcid"));
        order.addProperty("purcherid", r.get("purcherid"));
        order.addProperty("price", BackendServer.str(c, "price"));
        order.addProperty("way", way);
        order.addProperty("paid", "0");
        backend.table("pubclassorders").add(order);
        return order;
    }

    private static JsonObject listItem(JsonObject c) {
        JsonObject item = new JsonObject();
        for (String key : new String[]{"id", "title", "picture", "videolink", "paytype"}) {
            item.add(key, c.get(key));
        }
        return item;
    }

    private static JsonArray newestFirst(JsonArray list) {
        JsonArray out = new JsonArray();
        for (int i = list.size() - 1; i >= 0; i--) {
            out.add(list.get(i));
        }
        return out;
    }

}
