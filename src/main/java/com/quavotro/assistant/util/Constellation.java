/*
 * Maps a birthday month and day to the name of its Chinese zodiac sign.
 */
package com.quavotro.assistant.util;

/**
 * 由生日（月、日）得星座
 */
public class Constellation {

    /** 每月里后一个星座开始的日子 */
    private static final int[] START_DAYS = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
    private static final String[] NAMES = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座",
            "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};

    /**
     * @param month 1–12
     * @param day   1–31
     */
    public static String getAstro(int month, int day) {
        // Before the month's start day the sign is NAMES[month-1], otherwise NAMES[month]. March
        // 25 gives NAMES[3], 白羊座. NAMES ends with 摩羯座 so December 22 and later wraps correctly. A
        // month outside 1–12 throws ArrayIndexOutOfBoundsException.
        return NAMES[day < START_DAYS[month - 1] ? month - 1 : month];
    }
}
