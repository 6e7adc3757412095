// Stand-in for the mypicker date picker library's DateUtil (com.example.liangmutian.mypicker, not served
// by any registry): only the members this app calls.
package com.example.liangmutian.mypicker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DateUtil {

    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /** Today as yyyy-MM-dd. */
    public static String getToday() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    /** "2019-4-5" or "2019-04-05" gives [2019, 4, 5]. */
    public static List<Integer> getDateForString(String date) {
        List<Integer> list = new ArrayList<>();
        for (String s : date.split("-")) {
            list.add(Integer.parseInt(s.trim()));
        }
        return list;
    }
}
