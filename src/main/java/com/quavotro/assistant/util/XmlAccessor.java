/*
 * Declares a typed key-value store. Each value type has a void putX writer and a put overload,
 * plus a matching typed getter. getAll returns the whole map, and entries can be removed by key or
 * all at once.
 */
package com.quavotro.assistant.util;

import java.util.Map;

public interface XmlAccessor
{
    public void end();

    public void putInt(final String key, final int value);

    public void putFloat(final String key, final float value);

    public void putBoolean(final String key, final boolean value);

    public void putLong(final String key, final long value);

    public void putString(final String key, final String value);

    /**
     * These overloads return an XmlAccessor, so writes such as put(a, 1).put(b, "x") can be
     * chained, unlike the void putX forms above.
     */
    public XmlAccessor put(final String key, final int value);

    public XmlAccessor put(final String key, final float value);

    public XmlAccessor put(final String key, final boolean value);

    public XmlAccessor put(final String key, final long value);

    public XmlAccessor put(final String key, final String value);

    public XmlAccessor remove(final String key);

    public void removeAll();
    
    public int getInt(final String key);

    public long getLong(final String key);

    public float getFloat(final String key);

    public boolean getBoolean(final String key);

    public String getString(final String key);

    public Map<String, ?> getAll();
    
    public void removeValue(final String key);
}
