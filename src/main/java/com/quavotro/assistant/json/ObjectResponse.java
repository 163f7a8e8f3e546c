/*
 * Envelope whose data is a single T object.
 */
package com.quavotro.assistant.json;

public class ObjectResponse<T> extends BaseResponse {

    private T data;

    public T getData() {
        return data;
    }
}
