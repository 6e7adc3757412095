/*
 * Static helpers that check a phone number, check a money amount, and read the app's version name.
 */
package ttlq.juta.net.netjutattlq.utils;

import android.content.Context;

public class CheckPhoneNumberUtils {

    /**
     * 手机号：1 开头，第二位 3-9，共 11 位数字。
     */
    public static boolean isMobileNO(String mobiles) {
        // Example: 13800000000 passes; 12800000000 fails on its second digit, and a 10-digit
        // number fails on length.
        return mobiles != null && mobiles.matches("^1[3-9]\\d{9}$");
    }

    /**
     * 金额：纯数字，最多两位小数。
     */
    public static boolean isNumber(String str) {
        // Example: "12" and "12.5" pass; "12.", ".5", "-1" and "12.345" fail.
        return str != null && str.matches("^\\d+(\\.\\d{1,2})?$");
    }

    // 当前版本名
    public static String getVersion(Context context) {
        // Any failure to look up the package returns an empty string rather than throwing.
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
