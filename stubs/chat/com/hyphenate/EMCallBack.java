// Stand-in for the chat SDK (its native library and server can't run here): the callback of a call.
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
