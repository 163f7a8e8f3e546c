/*
 * Static getters and setters over the application's default SharedPreferences. Each call fetches
 * the preferences again through QuavotroApplication.getInstance().
 */
package com.quavotro.assistant.util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.quavotro.assistant.QuavotroApplication;

/**
 * 应用默认 SharedPreferences 的静态读写（用户角色、店铺 id 等）
 */
public class SharedUtil {

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(QuavotroApplication.getInstance());
    }

    /**
     * An unset key gives "", never null: most callers call contains() on the result directly.
     */
    public static String getString(String key) {
        return prefs().getString(key, "");
    }

    public static void putString(String key, String value) {
        // apply() updates the in-memory values at once, so a following read sees the new value;
        // the disk write happens in the background.
        prefs().edit().putString(key, value).apply();
    }

    public static long getLong(String key) {
        // Unset keys read as 0, 0L or false.
        return prefs().getLong(key, 0L);
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static boolean getBoolean(String key) {
        return prefs().getBoolean(key, false);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key) {
        return prefs().getInt(key, 0);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }
}
