package com.quavotro.assistant.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

/**
 * Base64 编码（密码提交前使用）
 */
public class Base64Util {

    /**
     * UTF-8 bytes of s in Base64, on one line with no trailing newline.
     */
    public static String encode(String s) {
        try {
            return Base64.encodeToString(s.getBytes("UTF-8"), Base64.NO_WRAP);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
