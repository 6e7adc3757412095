// Part of the backend stand-in: sign-in and account endpoints.
package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

class AccountEndpoints {
    /** SMS codes by mobile number; the stand-in logs a code instead of sending it. */
    private static final Map<String, String> codes = new HashMap<>();
    private static final SecureRandom random = new SecureRandom();
    private static int sent;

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
