/*
 * Static helpers grouped together. The first is a one-second click throttle whose timestamp is a
 * single static shared by every caller. Others format the current local time in fixed patterns.
 * The last splits a dash-separated date into integers.
 */
package ttlq.juta.net.netjutattlq.utils;

import android.content.Context;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DateUtil {
    // 两次点击的最短间隔
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    private static long lastClickTime;

    /**
     * 距上次点击超过 1 秒时返回 true（可以响应这次点击）。
     */
    public static boolean isFastClick() {
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        // lastClickTime starts at 0, so the first call passes. The timestamp is updated even when
        // a click is refused, so clicks coming steadily 600 ms apart are refused every time.
        if ((curClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
            flag = true;
        }
        lastClickTime = curClickTime;
        return flag;
    }

    public static void toastFastClick(Context context) {
        Toast.makeText(context, "请勿频繁点击!", Toast.LENGTH_SHORT).show();
    }

    // yyyy-MM-dd HH:mm
    public static String getNowTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    // yyyy-MM-dd
    public static String getNowDate() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    // yyyy-MM-dd HH:mm:ss
    public static String getNowTimeWithSeconds() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    // 今天，yyyy-MM-dd
    public static String getToday() {
        return getNowDate();
    }

    /**
     * "2019-4-5" 或 "2019-04-05" 拆成 [2019, 4, 5]。
     */
    public static List<Integer> getDateForString(String date) {
        List<Integer> list = new ArrayList<>();
        for (String s : date.split("-")) {
            // A part that is not a number makes parseInt throw NumberFormatException. This
            // includes the empty part in "2019--5".
            list.add(Integer.parseInt(s.trim()));
        }
        return list;
    }
}
