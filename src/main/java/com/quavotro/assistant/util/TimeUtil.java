package com.quavotro.assistant.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间戳转日期时间
 */
public class TimeUtil {

    /**
     * Epoch milliseconds as "yyyy-MM-dd HH:mm" in the device's time zone; null gives "".
     * Some callers append ":00" themselves, so seconds are left out.
     */
    public static String getDateTimeFromMillisecond(Long millisecond) {
        if (millisecond == null) {
            return "";
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(millisecond));
    }
}
