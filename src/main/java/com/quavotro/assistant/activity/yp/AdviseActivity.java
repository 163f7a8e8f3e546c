/*
 * Feedback web page whose file inputs open the system picker. The chrome client saves the
 * WebView's callback and starts the picker intent. onActivityResult hands the picked URIs back and
 * clears the field, so each callback is answered once.
 */
package com.quavotro.assistant.activity.yp;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 意见反馈：网页（url、title），页面里选图片时打开系统的文件选择
 */
public class AdviseActivity extends BaseWebviewActivity {

    private static final int PICK_FILE = 1;
    private ValueCallback<Uri[]> filePathCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = (WebView) findViewById(com.quavotro.assistant.R.id.webview);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
                // Kept in a field because the answer arrives later, in onActivityResult.
                filePathCallback = callback;
                startActivityForResult(params.createIntent(), PICK_FILE);
                // Returning true tells WebView that this client will call the callback.
                return true;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_FILE && filePathCallback != null) {
            // parseResult yields null when the user cancels; passing it still ends the pending
            // request.
            filePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
            filePathCallback = null;
        }
    }
}
