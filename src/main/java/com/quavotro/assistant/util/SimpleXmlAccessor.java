/*
 * Reads and writes one named preferences file. Each single-value write applies through its own
 * fresh editor. The chaining put and remove calls share the editor held in batch. Reads always see
 * only applied values.
 */
package com.quavotro.assistant.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * XmlAccessor backed by one named SharedPreferences file.
 * The putX/removeValue/removeAll calls are saved at once; put(...) and remove(...) are batched
 * until end().
 */
public class SimpleXmlAccessor implements XmlAccessor {

    private final SharedPreferences prefs;
    /**
     * Pending editor, null when no batched change is waiting. Changes recorded here stay invisible
     * to the getters until end(): after put("a", 1), getInt("a") still returns the old value, or 0
     * if unset.
     */
    private SharedPreferences.Editor batch;

    public SimpleXmlAccessor(Context context, String name, int mode) {
        prefs = context.getSharedPreferences(name, mode);
    }

    private SharedPreferences.Editor batch() {
        // The first put or remove after an end() starts a new editor, so each end() applies
        // exactly the changes made since the previous one.
        if (batch == null) {
            batch = prefs.edit();
        }
        return batch;
    }

    @Override
    public void end() {
        if (batch != null) {
            // apply updates memory at once and writes to disk in the background. Clearing batch
            // afterwards makes a later end() with nothing pending do nothing.
            batch.apply();
            batch = null;
        }
    }

    @Override
    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    @Override
    public void putFloat(String key, float value) {
        prefs.edit().putFloat(key, value).apply();
    }

    @Override
    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    @Override
    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    @Override
    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    @Override
    public XmlAccessor put(String key, int value) {
        batch().putInt(key, value);
        return this;
    }

    @Override
    public XmlAccessor put(String key, float value) {
        batch().putFloat(key, value);
        return this;
    }

    @Override
    public XmlAccessor put(String key, boolean value) {
        batch().putBoolean(key, value);
        return this;
    }

    @Override
    public XmlAccessor put(String key, long value) {
        batch().putLong(key, value);
        return this;
    }

    @Override
    public XmlAccessor put(String key, String value) {
        batch().putString(key, value);
        return this;
    }

    @Override
    public XmlAccessor remove(String key) {
        batch().remove(key);
        return this;
    }

    @Override
    public void removeAll() {
        // Clears the file at once but leaves any pending batch in place, so a later end() writes
        // those batched values back.
        prefs.edit().clear().apply();
    }

    @Override
    public int getInt(String key) {
        // Unset keys read as 0, 0L, 0f or false.
        return prefs.getInt(key, 0);
    }

    @Override
    public long getLong(String key) {
        return prefs.getLong(key, 0L);
    }

    @Override
    public float getFloat(String key) {
        return prefs.getFloat(key, 0f);
    }

    @Override
    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    /**
     * An unset key gives "" (CacheManage callers test it with TextUtils.isEmpty).
     */
    @Override
    public String getString(String key) {
        return prefs.getString(key, "");
    }

    @Override
    public Map<String, ?> getAll() {
        return prefs.getAll();
    }

    @Override
    public void removeValue(String key) {
        prefs.edit().remove(key).apply();
    }
}
