package com.quavotro.assistant.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */
public class DateUtils {

    /**
     * A date picked as "2019年3月5日" (month and day may be unpadded) to the epoch milliseconds of
     * its local midnight, as a decimal string. Text that does not parse gives "0".
     */
    public static String getTime(String date) {
        try {
            Date d = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).parse(date);
            return String.valueOf(d.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
            return "0";
        }
    }

    /**
     * Message-list time: "HH:mm" today, "昨天 HH:mm" yesterday, "M月d日 HH:mm" earlier this year,
     * otherwise "yyyy年M月d日 HH:mm".
     */
    public static String getTimestampString(Date date) {
        Calendar target = Calendar.getInstance();
        target.setTime(date);
        Calendar today = Calendar.getInstance();
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        String pattern;
        if (sameDay(target, today)) {
            pattern = "HH:mm";
        } else if (sameDay(target, yesterday)) {
            pattern = "昨天 HH:mm";
        } else if (target.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
            pattern = "M月d日 HH:mm";
        } else {
            pattern = "yyyy年M月d日 HH:mm";
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    private static boolean sameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
