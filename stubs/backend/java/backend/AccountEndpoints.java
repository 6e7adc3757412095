// Part of the backend stand-in: sign-in and account endpoints.
package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class AccountEndpoints {
    /** SMS codes by mobile number; the stand-in logs a code instead of sending it. */
    private static final Map<String, String> codes = new HashMap<>();
    private static final SecureRandom random = new SecureRandom();
    private static int sent;
    private static String agreementUrl;

    static void register(BackendServer backend) {
        backend.add("getLoginData", r -> {
            JsonObject teacher = BackendServer.find(backend.teachers(), "mobile", r.get("mobile"));
            if (teacher == null || !BackendServer.str(teacher, "pwd").equals(r.get("pwd"))) {
                return BackendServer.fail("账号或密码错误!");
            }
            return signIn(teacher);
        });
        backend.add("getLoginData_yzm", r -> {
            String mobile = r.get("mobileno");
            JsonObject teacher = BackendServer.find(backend.teachers(), "mobile", mobile);
            if (!checkCode(mobile, r.get("verifcode"))) {
                return BackendServer.fail("验证码错误!");
            }
            if (teacher == null) {
                return BackendServer.fail("该手机号未注册!");
            }
            return signIn(teacher);
        });
        backend.add("getphonecode", r -> {
            String mobile = r.get("mobileno");
            String code = String.format("%06d", random.nextInt(1000000));
            codes.put(mobile, code);
            System.out.println("backend stand-in: SMS code for " + mobile + " is " + code);
            return BackendServer.ok(BackendServer.list(new JsonPrimitive(String.valueOf(++sent))));
        });
        backend.add("getScKcType", r -> BackendServer.ok(backend.table("instruments")));
        // The institutions to pick from when registering, so also for callers not signed in yet.
        backend.add("getDgJgLb", r -> BackendServer.ok(backend.table("orgs")));
        backend.open.add("getDgJgLb");
        backend.add("getReFile", r -> {
            if (agreementUrl == null) {
                Multipart.Part page = new Multipart.Part();
                page.filename = "agreement.html";
                page.bytes = backend.db.get("agreement").getAsString().getBytes(StandardCharsets.UTF_8);
                agreementUrl = backend.saveUpload(page);
            }
            JsonObject data = new JsonObject();
            data.addProperty("ResultH5URL", agreementUrl);
            return BackendServer.ok(data);
        });
        backend.add("register", r -> {
            String mobile = r.get("mobileno");
            if (BackendServer.find(backend.teachers(), "mobile", mobile) != null) {
                return BackendServer.fail("该手机号已注册!");
            }
            JsonObject instrument = BackendServer.find(backend.table("instruments"), "id", r.get("strength"));
            List<JsonObject> orgs = new ArrayList<>();
            for (String id : String.valueOf(r.get("orgid")).split(",")) {
                orgs.add(BackendServer.find(backend.table("orgs"), "id", id));
            }
            Multipart.Part avatar = r.parts.get("uploadData0");
            if (instrument == null || orgs.contains(null) || avatar == null) {
                return BackendServer.fail("注册信息不完整!");
            }
            if (!checkCode(mobile, r.get("verifcode"))) {
                return BackendServer.fail("验证码错误!");
            }
            JsonObject teacher = new JsonObject();
            teacher.addProperty("id", BackendServer.newId(backend.teachers()));
            teacher.addProperty("mobile", mobile);
            teacher.addProperty("pwd", r.get("pwd"));
            teacher.addProperty("name", r.get("name"));
            teacher.addProperty("realname", "");
            teacher.addProperty("certyflag", "0");
            teacher.addProperty("picpath", backend.saveUpload(avatar));
            teacher.addProperty("token", "");
            teacher.addProperty("strength", BackendServer.str(instrument, "dicName"));
            backend.teachers().add(teacher);
            for (JsonObject org : orgs) {
                JsonObject link = new JsonObject();
                link.addProperty("id", BackendServer.newId(backend.table("teacherorgs")));
                link.addProperty("tid", BackendServer.str(teacher, "id"));
                link.addProperty("orgname", BackendServer.str(org, "orgname"));
                backend.table("teacherorgs").add(link);
            }
            return BackendServer.ok(null);
        });
        backend.add("modifypassword", r -> {
            String mobile = r.get("mobileno");
            JsonObject teacher = BackendServer.find(backend.teachers(), "mobile", mobile);
            if (teacher == null) {
                return BackendServer.fail("该手机号未注册!");
            }
            if (!checkCode(mobile, r.get("verifcode"))) {
                return BackendServer.fail("验证码错误!");
            }
            teacher.addProperty("pwd", r.get("pwd"));
            return BackendServer.ok(null);
        });
        backend.add("changepw", r -> {
            JsonObject teacher = BackendServer.find(backend.teachers(), "id", r.userId);
            if (!BackendServer.str(teacher, "pwd").equals(r.get("oldpwd"))) {
                return BackendServer.fail("原密码错误!");
            }
            teacher.addProperty("pwd", r.get("newpwd"));
            return BackendServer.ok(null);
        });
    }

    static String lastCode(String mobile) {
        return codes.get(mobile);
    }

    static boolean checkCode(String mobile, String code) {
        if (code == null || !code.equals(codes.get(mobile))) {
            return false;
        }
        codes.remove(mobile);
        return true;
    }

    /** A new token for each sign-in: the one before it is no longer known. */
    private static JsonObject signIn(JsonObject teacher) {
        teacher.addProperty("token", BackendServer.newToken());
        JsonObject user = teacher.deepCopy();
        user.remove("pwd");
        return BackendServer.ok(BackendServer.list(user));
    }
}
