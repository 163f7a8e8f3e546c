package com.quavotro.assistant.activity.yp;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.BaseActivity;
import com.quavotro.assistant.interf.AndroidInterf;

/**
 * 网页：标题为 title，打开 url
 */
public class BaseWebviewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setbodyView(R.layout.activity_webview);
        setTitleStr(getIntent().getStringExtra("title"));
        WebView webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.addJavascriptInterface(new AndroidInterf(this, webView), "android");
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
