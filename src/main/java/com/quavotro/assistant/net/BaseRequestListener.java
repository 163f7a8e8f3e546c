/*
 * Turns the raw response string from XRequest into a typed object: onSuccess parses the envelope,
 * checks message.type and routes the result to the subclass's success or fail.
 */
package com.quavotro.assistant.net;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quavotro.assistant.activity.BaseActivity;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 只关心返回的 data：message.type 为 success 时把 data 转成 T 交给 success，
 * 否则提示 message.content 并调用 fail(ERROR)；网络失败时 fail 收到 HTTP 状态码
 */
public abstract class BaseRequestListener<T> implements HttpRequest.OnRequestListener {

    /** 服务器返回了 error，或返回的不是约定的格式 */
    public static final int ERROR = 0;

    public abstract void success(T data);

    public abstract void fail(int code);

    @Override
    public void onSuccess(BaseActivity activity, String result) {
        JsonObject json;
        try {
            // Malformed or non-object text, such as an HTML error page, makes Gson throw a
            // RuntimeException, which becomes fail(ERROR) instead of a crash.
            json = new JsonParser().parse(result).getAsJsonObject();
        } catch (RuntimeException e) {
            fail(ERROR);
            return;
        }
        JsonObject message = json.getAsJsonObject("message");
        if (message != null && "success".equals(message.get("type").getAsString())) {
            success(parseData(json.get("data")));
        } else {
            // No toast is shown without an activity, but fail is still called so the caller can
            // finish its own flow.
            if (message != null && activity != null) {
                activity.showToast(message.get("content").getAsString());
            }
            fail(ERROR);
        }
    }

    @Override
    public void onFail(BaseActivity activity, int code) {
        // Network failures skip parsing and pass the code straight through, so fail receives
        // ERROR, HTTP status codes or -1.
        fail(code);
    }

    protected T parseData(JsonElement data) {
        return new Gson().fromJson(data, dataType());
    }

    /** 子类声明的 T */
    protected Type dataType() {
        // Reads T from the class's direct generic superclass, so the instance must be a subclass
        // that gives a concrete type argument, for example new BaseRequestListener<Foo>() {}.
        return ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }
}
