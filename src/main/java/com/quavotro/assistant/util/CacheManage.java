/*
 * Static string store backed by a SimpleXmlAccessor named "Cache", created on first use with the
 * application context.
 */
package com.quavotro.assistant.util;

import android.content.Context;

import com.quavotro.assistant.QuavotroApplication;

public class CacheManage {

    private static final String NAME = "Cache";
    private static SimpleXmlAccessor accessor;

    private static SimpleXmlAccessor getAccessor() {
        if (accessor == null) {
            accessor = new SimpleXmlAccessor(QuavotroApplication.getInstance(), NAME, Context.MODE_APPEND);
        }
        return accessor;
    }

    public static void save(String key, String value) {
        getAccessor().putString(key, value);
    }

    /**
     * An absent key and a stored empty string both yield defValue.
     */
    public static String get(String key, String defValue) {
        String value = getAccessor().getString(key);
        return (value == null || value.isEmpty()) ? defValue : value;
    }

    /*
    * 记住用户名
    * */
    public static void saveUserName(String value)
    {
        // Uses the same store as save and get, so get("user", d) reads this value too.
        getAccessor().putString("user", value);
    }
    /*
    *  获取记住的用户名
    * */
    public static String getUserName()
    {
        // Unlike get, applies no default and returns whatever the accessor gives back.
        return getAccessor().getString("user");

    }
}
