/*
 * Variant of BaseRequestListener for array data: it keeps the same response checks and fail codes
 * and swaps only the parsing step.
 */
package com.quavotro.assistant.net;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * data 为数组时使用，success 收到 List<T>
 */
public abstract class BaseListRequestListener<T> extends BaseRequestListener<List<T>> {

    @Override
    protected List<T> parseData(JsonElement data) {
        // dataType gives the element type T, which is wrapped as List<T> so that Gson builds a
        // typed list instead of raw maps.
        return new Gson().fromJson(data, TypeToken.getParameterized(List.class, dataType()).getType());
    }
}
