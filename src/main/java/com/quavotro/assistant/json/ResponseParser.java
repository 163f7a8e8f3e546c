/*
 * Static helpers that turn a reply string into the envelope classes or into any class, all through
 * one shared Gson instance. The generic methods build a parameterized type at run time so that
 * Gson knows the element type. getObjectByJson can also parse only a nested object named after the
 * class.
 */
package com.quavotro.assistant.json;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

/**
 * 把服务器返回的 JSON 转成对象
 */
public class ResponseParser {

    /**
     * Gson instances are thread-safe, so one static instance serves every call.
     */
    private static final Gson GSON = new Gson();

    public static BaseResponse toBaseResponse(String json) {
        return GSON.fromJson(json, BaseResponse.class);
    }

    public static StringResponse toStringResponse(String json) {
        return GSON.fromJson(json, StringResponse.class);
    }

    public static <T> ListResponse<T> toListResponse(String json, Class<T> cls) {
        // Without the parameterized type, the list elements would come back as generic maps
        // instead of cls.
        return GSON.fromJson(json, TypeToken.getParameterized(ListResponse.class, cls).getType());
    }

    public static <T> ObjectResponse<T> toObjectResponse(String json, Class<T> cls) {
        return GSON.fromJson(json, TypeToken.getParameterized(ObjectResponse.class, cls).getType());
    }

    /**
     * 整个 JSON 转成 cls；JSON 中有以该类名命名的对象（如 PageModel 对应 "pageModel"）时只转这一段
     */
    public static Object getObjectByJson(String json, Class cls) {
        JsonElement element = new JsonParser().parse(json);
        // The simple name with its first letter lowercased: PageModel becomes "pageModel". A class
        // with an empty simple name, such as an anonymous class, throws at charAt(0).
        String name = Character.toLowerCase(cls.getSimpleName().charAt(0)) + cls.getSimpleName().substring(1);
        // When the JSON is not an object, or has no such key, the whole element is parsed instead.
        if (element.isJsonObject() && ((JsonObject) element).has(name)) {
            element = ((JsonObject) element).get(name);
        }
        return GSON.fromJson(element, cls);
    }
}
