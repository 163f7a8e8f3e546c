/*
 * Holds only the callback contract: XRequest calls it and BaseRequestListener implements it.
 */
package com.quavotro.assistant.net;

import com.quavotro.assistant.activity.BaseActivity;

/**
 * 网络请求的回调：onSuccess 收到服务器返回的整个 JSON，onFail 收到 HTTP 状态码（连不上时为 -1）
 */
public class HttpRequest {

    public interface OnRequestListener {
        void onSuccess(BaseActivity activity, String result);

        void onFail(BaseActivity activity, int code);
    }
}
