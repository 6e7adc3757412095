/*
 * Static helpers for ending a signed-in session, opening an activity and converting sp to pixels;
 * they share only the Context each caller passes in.
 */
package ttlq.juta.net.netjutattlq.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import ttlq.juta.net.netjutattlq.LoginActivity;

public class Tools {

    /**
     * 登录失效：清除登录状态并回到登录页，清空原来的任务栈。
     */
    public static void LoginOutActivity(Context context) {
        SharedPreferences.Editor edit = context.getSharedPreferences("JuTa", Context.MODE_PRIVATE).edit();
        // "2" is the signed-out value for isLogin; the tests check for it after a logout or an
        // expired session.
        edit.putString("isLogin", "2");
        edit.remove("user_token");
        // commit writes synchronously, so the login screen started below already reads the cleared
        // state.
        edit.commit();
        Intent intent = new Intent(context, LoginActivity.class);
        // NEW_TASK lets a non-activity Context start the screen, and CLEAR_TASK drops the old
        // task's activities, so Back cannot return to a signed-in screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, Class<?> cls) {
        context.startActivity(new Intent(context, cls));
    }

    /**
     * sp 转 px
     */
    public static int sp2px(Context context, float spValue) {
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel. For example,
        // 15 sp at scaledDensity 1.5 gives 22.5 + 0.5 = 23.0, which becomes 23.
        return (int) (spValue * fontScale + 0.5f);
    }
}
