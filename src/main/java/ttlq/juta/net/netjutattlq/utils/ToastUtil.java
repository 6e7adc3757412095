/*
 * Shows short messages and writes framed error banners to the Android log under one tag. The text
 * overload reuses one cached system Toast and also shows a CustomToast, while the resource
 * overload shows only a CustomToast. The static fields are shared across calls, so each new
 * message replaces the last one.
 */
package ttlq.juta.net.netjutattlq.utils;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public class ToastUtil {
    public static Toast mToast;

    public static CustomToast customToast;

    /**
     * 系统toast与自定义toast同时显示文本
     */
    public static void show(Context context, String toastText) {
        if (mToast == null) {
            // The application context lets the cached Toast outlive the caller's context.
            mToast = Toast.makeText(context.getApplicationContext(), toastText,
                    Toast.LENGTH_SHORT);
        } else {
            mToast.setText(toastText);
        }
        mToast.show();

        // The previous custom toast is hidden before a new one is created, so only the latest
        // stays in customToast.
        if (customToast != null) {
            customToast.hide();
        }

        customToast = new CustomToast(context);

        customToast.show(toastText, 1000);
    }

    /**
     * app toast样式显示
     */
    public static void show(Context context, int resId) {
        if (customToast != null) {
            customToast.hide();
        }

        customToast = new CustomToast(context);

        customToast.show(resId, 1000);
    }

    public static final String TAG = "AMAP_ERROR";
    static final String BOARD_CHAR = "|";
    static final String LINE_CHAR = "=";
    static final int LENGTH = 80;
    static String LINE = null;

    static {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < LENGTH; i++) {
            builder.append(LINE_CHAR);
        }
        LINE = builder.toString();
    }

    /**
     * Each banner row goes out as a separate info-level log entry.
     */
    private static void logError(String title, int erroCode) {
        print(LINE);
        print("                                   错误信息                                     ");
        print(LINE);
        print(title);
        print("错误码: " + erroCode);
        print("                                                                               ");
        print("如果需要更多信息，请根据错误码到以下地址进行查询");
        print("  http://lbs.amap.com/api/android-sdk/guide/map-tools/error-code/");
        print("如若仍无法解决问题，请将全部log信息提交到工单系统，多谢合作");
        print(LINE);
    }

    /**
     * Frames a title between "|" marks padded to 80 columns. Longer titles are split recursively
     * into 78-character rows: a 100-character title gives a full row, then 22 characters plus 56
     * spaces. A title of exactly 78 characters also adds a blank framed row.
     */
    private static void printLog(String title) {
        if (title.length() < LENGTH - 2) {
            StringBuilder builder = new StringBuilder();
            builder.append(BOARD_CHAR);
            builder.append(title);
            for (int i = 0; i < LENGTH - 2 - title.length(); i++) {
                builder.append(" ");
            }
            builder.append(BOARD_CHAR);
            print(builder.toString());
        } else {
            print(BOARD_CHAR + title.substring(0, LENGTH - 2) + BOARD_CHAR);
            printLog(title.substring(LENGTH - 2));
        }
    }

    private static void print(String msg) {
        Log.i(TAG, msg);
    }

}
