/*
 * Overrides only onSuccess; onFail, parseData and dataType come unchanged from
 * BaseRequestListener, and no toast is shown for an error reply.
 */
package com.quavotro.assistant.net;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quavotro.assistant.activity.BaseActivity;

/**
 * 小程序分享图：服务器给不出图片（返回 error）时不提示，fail 收到 NO_IMAGE，由调用方改用网页分享
 */
public abstract class ShareWithMiniProgramRequestListener<T> extends BaseRequestListener<T> {

    /**
     * -2 stands apart from ERROR (0), -1 and HTTP status codes, so callers can tell a missing
     * image from other failures.
     */
    public static final int NO_IMAGE = -2;

    @Override
    public void onSuccess(BaseActivity activity, String result) {
        JsonObject json = new JsonParser().parse(result).getAsJsonObject();
        if ("success".equals(json.getAsJsonObject("message").get("type").getAsString())) {
            success(parseData(json.get("data")));
        } else {
            fail(NO_IMAGE);
        }
    }
}
