/*
 * Pairs a String key with a value of any type through public fields. Both are set once in the
 * constructor and can be reassigned directly.
 */
package com.quavotro.assistant.model;

public class RequestBean {
    public String key;//键
    public Object value;//值
    public RequestBean(String key, Object value) {
        this.key = key;
        this.value = value;
    }
}
