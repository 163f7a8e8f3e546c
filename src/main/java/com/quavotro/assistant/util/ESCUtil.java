/*
 * Builds ESC/POS command byte arrays for a receipt printer. Bold, alignment, size, font and cut
 * commands are each small arrays that callers join in order with byteMerger into one buffer to
 * send.
 */
package com.quavotro.assistant.util;

import java.io.ByteArrayOutputStream;

/**
 * 小票打印机的 ESC/POS 指令
 */
public class ESCUtil {

    private static final byte ESC = 0x1B;
    private static final byte GS = 0x1D;
    private static final byte LF = 0x0A;

    /** lines 个换行 */
    public static byte[] nextLine(int lines) {
        // lines must be zero or more: 0 gives an empty array, and a negative count throws
        // NegativeArraySizeException.
        byte[] result = new byte[lines];
        for (int i = 0; i < lines; i++) {
            result[i] = LF;
        }
        return result;
    }

    public static byte[] boldOn() {
        return new byte[]{ESC, 0x45, 0x01};
    }

    public static byte[] boldOff() {
        return new byte[]{ESC, 0x45, 0x00};
    }

    public static byte[] alignLeft() {
        return new byte[]{ESC, 0x61, 0x00};
    }

    public static byte[] alignCenter() {
        return new byte[]{ESC, 0x61, 0x01};
    }

    /** 字放大 num 倍（1 为原大），宽高同时放大 */
    public static byte[] fontSizeSetBig(int num) {
        // num is clamped to 1–8 times, and the same factor goes in the high nibble (width) and the
        // low nibble (height). num 2 gives n 1 and byte 0x11, num 0 or less gives 0x00, and num 12
        // gives 0x77.
        int n = Math.max(0, Math.min(7, num - 1));
        return new byte[]{GS, 0x21, (byte) (n << 4 | n)};
    }

    /** num 为 1 时用小字体（字体 B），0 时用标准字体 */
    public static byte[] fontSizeSetSmall(int num) {
        // Any positive num selects font B; zero or a negative num selects the standard font A.
        return new byte[]{ESC, 0x4D, (byte) (num > 0 ? 1 : 0)};
    }

    /** 走纸后半切 */
    public static byte[] feedPaperCutPartial() {
        return new byte[]{GS, 0x56, 0x42, 0x00};
    }

    /** 按顺序拼成一段（null 跳过） */
    public static byte[] byteMerger(byte[][] parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            // Null entries are skipped so optional commands can be passed as null. The outer array
            // itself must not be null.
            if (part != null) {
                out.write(part, 0, part.length);
            }
        }
        return out.toByteArray();
    }
}
