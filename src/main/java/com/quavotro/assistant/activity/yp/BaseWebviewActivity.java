/*
 * Generic web page screen. It titles itself from the "title" extra and loads "url" with JavaScript
 * on and a bridge object exposed to page scripts as "android". A share button appears only when a
 * "productId" extra is present. It opens the article share screen if an "artcle" extra exists, and
 * the product share screen otherwise.
 */
package com.quavotro.assistant.activity.yp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.BaseActivity;
import com.quavotro.assistant.activity.Share.ShareYouhuiAndHongbaoDetailActivity;
import com.quavotro.assistant.activity.SharedToWXActivity;
import com.quavotro.assistant.interf.AndroidInterf;

/**
 * 网页：标题为 title，打开 url。带 productId 时标题栏可分享：文章（artcle）分享文章，否则分享商品
 */
public class BaseWebviewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setbodyView(R.layout.activity_webview);
        setTitleStr(getIntent().getStringExtra("title"));
        WebView webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        webView.setWebViewClient(new WebViewClient());
        // Script calls on window.android reach AndroidInterf, which is also given the WebView.
        webView.addJavascriptInterface(new AndroidInterf(this, webView), "android");
        webView.loadUrl(getIntent().getStringExtra("url"));
        if (getIntent().hasExtra("productId")) {
            // Read once, and captured by the click listener.
            final long productId = getIntent().getLongExtra("productId", -1);
            setMTvState("分享", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent;
                    // For articles the same id is sent under "id", with a fixed "artcle" label.
                    if (getIntent().hasExtra("artcle")) {
                        intent = new Intent(BaseWebviewActivity.this, ShareYouhuiAndHongbaoDetailActivity.class);
                        intent.putExtra("id", productId);
                        intent.putExtra("artcle", "分享文章");
                    } else {
                        intent = new Intent(BaseWebviewActivity.this, SharedToWXActivity.class);
                        intent.putExtra("productId", productId);
                    }
                    startActivity(intent);
                }
            });
        }
    }
}
