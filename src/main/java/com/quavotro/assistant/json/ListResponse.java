/*
 * Envelope whose data is a JSON array of T elements.
 */
package com.quavotro.assistant.json;

import java.util.List;

public class ListResponse<T> extends BaseResponse {

    private List<T> data;

    public List<T> getData() {
        return data;
    }
}
