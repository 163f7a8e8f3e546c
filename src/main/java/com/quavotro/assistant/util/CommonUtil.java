package com.quavotro.assistant.util;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CommonUtil {

    /**
     * How long ago a time (milliseconds since the epoch, as text) was: 刚刚, N分钟前, N小时前, N天前
     * within a month, else its date. Text that is no number is returned as it is.
     */
    public static String timeDiff(Context context, String millis) {
        long time;
        try {
            time = Long.parseLong(millis);
        } catch (NumberFormatException e) {
            return millis;
        }
        long minutes = (System.currentTimeMillis() - time) / 60000;
        if (minutes < 1) return "刚刚";
        if (minutes < 60) return minutes + "分钟前";
        if (minutes < 24 * 60) return minutes / 60 + "小时前";
        if (minutes < 30 * 24 * 60) return minutes / (24 * 60) + "天前";
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
    }
}
