// Part of the backend stand-in: personal data, income and withdrawals endpoints.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.LinkedHashMap;
import java.util.Map;

class IncomeEndpoints {

    static void register(BackendServer backend) {
        // Profile (PersonalCenterActivity): one row per teacher in "profiles"; sex 1 = 男, 2 = 女.
        backend.add("getPersonalXx", r -> {
            JsonObject profile = BackendServer.find(backend.table("profiles"), "tid", r.get("tid"));
            return profile == null ? BackendServer.fail("暂无个人信息") : BackendServer.ok(BackendServer.list(profile));
        });
        backend.add("insertGrxx", r -> {
            JsonObject profile = row(backend.table("profiles"), r.get("tid"));
            for (String key : new String[]{"name", "birthdate", "city", "org", "mobile", "picpath"}) {
                profile.addProperty(key, r.get(key));
            }
            profile.addProperty("sex", Integer.parseInt(r.get("sex")));
            profile.addProperty("orgname", orgNames(backend, r.get("org")));
            for (Multipart.Part part : r.parts.values()) {
                if (part.bytes.length > 0) {
                    profile.addProperty("picpath", backend.saveUpload(part));
                }
            }
            return BackendServer.ok(null);
        });
        // Résumé (ResumeActivity): "resumes"; certificate is a list of picture URLs each ending in ";".
        backend.add("getGrjl", r -> {
            JsonObject resume = BackendServer.find(backend.table("resumes"), "tid", r.get("tid"));
            return resume == null ? BackendServer.fail("暂无简历") : BackendServer.ok(BackendServer.list(resume));
        });
        backend.add("insertGrjl", r -> {
            JsonObject resume = row(backend.table("resumes"), r.get("tid"));
            for (String key : new String[]{"name", "sex", "birthdate", "city", "strength", "teachage", "graduation",
                    "speciality", "selfevalu", "mobile"}) {
                resume.addProperty(key, r.get(key));
            }
            StringBuilder certificate = new StringBuilder(r.get("picpath") == null ? "" : r.get("picpath"));
            for (Multipart.Part part : r.parts.values()) {
                if (part.bytes.length > 0) {
                    certificate.append(backend.saveUpload(part)).append(';');
                }
            }
            resume.addProperty("certificate", certificate.toString());
            return BackendServer.ok(null);
        });
        // Income (RqActivity): the balance from "incomes", and the booked lessons of the date by length.
        backend.add("getXz", r -> {
            JsonObject salary = new JsonObject();
            salary.addProperty("salary", balance(backend, r.get("tid")).toPlainString());
            Map<String, JsonObject> byPeriod = new LinkedHashMap<>();
            for (JsonElement e : backend.table("lessons")) {
                JsonObject lesson = e.getAsJsonObject();
                if (r.get("tid").equals(BackendServer.str(lesson, "tid")) && r.get("date").equals(BackendServer.str(lesson, "date"))
                        && "1".equals(BackendServer.str(lesson, "orderflag"))) {
                    String period = BackendServer.str(lesson, "period");
                    JsonObject sum = byPeriod.get(period);
                    if (sum == null) {
                        sum = new JsonObject();
                        sum.addProperty("sum", "0");
                        sum.addProperty("count", "0");
                        sum.addProperty("period", period);
                        byPeriod.put(period, sum);
                    }
                    sum.addProperty("sum", new BigDecimal(BackendServer.str(sum, "sum")).add(new BigDecimal(BackendServer.str(lesson, "price"))).toPlainString());
                    sum.addProperty("count", String.valueOf(Integer.parseInt(BackendServer.str(sum, "count")) + 1));
                }
            }
            JsonObject data = new JsonObject();
            data.add("ResultSalary", BackendServer.list(salary));
            JsonArray sylls = new JsonArray();
            for (JsonObject sum : byPeriod.values()) {
                sylls.add(sum);
            }
            data.add("ResultSylls", sylls);
            return BackendServer.ok(data);
        });
        // Bank cards: "bankcards" rows {tid, bankname, cardid, picpath}.
        backend.add("getBankCard", r -> BackendServer.ok(rowsOf(backend.table("bankcards"), "tid", r.get("tid"))));
        backend.add("addCrad", r -> {
            JsonObject card = new JsonObject();
            card.addProperty("tid", r.get("tid"));
            card.addProperty("bankname", r.get("bankname"));
            card.addProperty("cardid", r.get("cardid"));
            card.addProperty("picpath", "");
            backend.table("bankcards").add(card);
            return BackendServer.ok(null);
        });
        // Withdrawals: a request takes the money off the balance and waits for review (flag 0).
        backend.add("insertTx", r -> {
            String tid = r.get("tid");
            JsonObject card = null;
            for (JsonElement e : rowsOf(backend.table("bankcards"), "tid", tid)) {
                if (BackendServer.str(e.getAsJsonObject(), "cardid").equals(r.get("cardid"))) {
                    card = e.getAsJsonObject();
                }
            }
            if (card == null) {
                return BackendServer.fail("请选择银行卡!");
            }
            BigDecimal money = new BigDecimal(r.get("money"));
            BigDecimal left = balance(backend, tid).subtract(money);
            if (left.signum() < 0) {
                return BackendServer.fail("余额不足!");
            }
            row(backend.table("incomes"), tid).addProperty("salary", left.toPlainString());
            JsonObject tx = new JsonObject();
            for (String key : new String[]{"tid", "money", "cardid", "cardname", "flag", "paymtime", "wdwtime"}) {
                tx.addProperty(key, r.get(key));
            }
            backend.table("withdrawals").add(tx);
            return BackendServer.ok(null);
        });
        backend.add("historytx", r -> {
            JsonArray mine = rowsOf(backend.table("withdrawals"), "tid", r.get("tid"));
            JsonArray newestFirst = new JsonArray();
            for (int i = mine.size() - 1; i >= 0; i--) {
                newestFirst.add(mine.get(i));
            }
            return newestFirst.size() == 0 ? BackendServer.fail("暂无提现记录") : BackendServer.ok(newestFirst);
        });
        backend.add("insertYjfk", r -> {
            JsonObject feedback = new JsonObject();
            feedback.addProperty("teacherid", r.get("teacherid"));
            feedback.addProperty("content", r.get("content"));
            feedback.addProperty("time", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
            backend.table("feedback").add(feedback);
            return BackendServer.ok(null);
        });
    }

    /** The teacher's row of a table, added when missing. */
    private static JsonObject row(JsonArray rows, String tid) {
        JsonObject row = BackendServer.find(rows, "tid", tid);
        if (row == null) {
            row = new JsonObject();
            row.addProperty("tid", tid);
            rows.add(row);
        }
        return row;
    }

    private static JsonArray rowsOf(JsonArray rows, String key, String value) {
        JsonArray found = new JsonArray();
        for (JsonElement e : rows) {
            if (value != null && value.equals(BackendServer.str(e.getAsJsonObject(), key))) {
                found.add(e);
            }
        }
        return found;
    }

    private static BigDecimal balance(BackendServer backend, String tid) {
        JsonObject income = BackendServer.find(backend.table("incomes"), "tid", tid);
        return income == null ? BigDecimal.ZERO : new BigDecimal(BackendServer.str(income, "salary"));
    }

    /** "1,2" gives the names of organisations 1 and 2, joined the same way. */
    private static String orgNames(BackendServer backend, String ids) {
        if (ids == null || ids.isEmpty() || "null".equals(ids)) {
            return null;
        }
        StringBuilder names = new StringBuilder();
        for (String id : ids.split(",")) {
            JsonObject org = backend.table("orgs") == null ? null : BackendServer.find(backend.table("orgs"), "id", id);
            names.append(names.length() == 0 ? "" : ",").append(org == null ? id : BackendServer.str(org, "orgname"));
        }
        return names.toString();
    }
}
