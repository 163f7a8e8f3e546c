/*
 * A BaseResponse whose data payload is held as a single string.
 */
package com.quavotro.assistant.json;

public class StringResponse extends BaseResponse {

    private String data;

    public String getData() {
        return data;
    }
}
