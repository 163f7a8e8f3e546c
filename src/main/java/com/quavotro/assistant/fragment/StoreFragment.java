/*
 * Shows a partner-link page in a WebView and opens product links in BaseWebviewActivity instead of
 * following them in place. onCreateView inflates the layout and stores the WebView, then
 * onActivityCreated calls sethttp. sethttp configures the settings and starts the load with device
 * and app headers under a progress dialog. It also installs a client that clears the dialog when a
 * page finishes, plus a key listener that walks back through page history on Back. onResume makes
 * the root view focusable and gives it a key listener that lets every key pass on.
 */
package com.quavotro.assistant.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quavotro.assistant.Constant;
import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.yp.BaseWebviewActivity;
import com.quavotro.assistant.util.PhoneUtil;

import java.util.HashMap;
import java.util.Map;

public class StoreFragment extends BaseFragment {
    /**
     * Set in each onCreateView; the WebView that this instance and its listeners use.
     */
    private WebView   wb;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without a parent, so the container's layout params are not
        // applied to its root.
        View view = View.inflate(getActivity(), R.layout.activity_web_goods, null);
        wb = (WebView) view.findViewById(R.id.wb);
        return view;
    }

    public static StoreFragment newInstance() {
        return new StoreFragment();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so wb is already set when sethttp uses it.
        sethttp();
    }

    private void sethttp() {
        // The dialog stays up until onPageFinished removes it.
        showProgressDialog();
        final WebSettings ws = wb.getSettings();
        ws.setDefaultTextEncodingName("UTF-8");
        // A fixed 100 percent text zoom keeps page text at its own size whatever the system font
        // scale.
        ws.setTextZoom(100);
        // TEXT_AUTOSIZING exists only from KitKat (API 19), so older devices fall back to NORMAL.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        } else {
            ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }
        ws.setUseWideViewPort(false);
        ws.setLoadWithOverviewMode(true);
        ws.setBuiltInZoomControls(false);
        ws.setSupportZoom(false);
        ws.setDisplayZoomControls(false);
        ws.setJavaScriptEnabled(true);
        ws.setSavePassword(false);
        ws.setDomStorageEnabled(true);
        wb.setVerticalScrollBarEnabled(false);
        wb.setVerticalScrollbarOverlay(false);
        wb.setHorizontalScrollBarEnabled(false);
        wb.setHorizontalScrollbarOverlay(false);
        Map<String, String> map = new HashMap<>();
        // These headers go with this first request only; pages reached by links inside the WebView
        // are requested without them.
        map.put("x-uid", PhoneUtil.getDeviceId(getActivity()));
        map.put("x-app", Constant.app);
        map.put("x-key", PhoneUtil.getxkey(getActivity()));
        wb.loadUrl("https://www.shop-portal.example/dmao/member/tradePartner/tradePartnerLink.jhtml", map);

        wb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean flag = false;
                // Product links open in BaseWebviewActivity, and returning true stops the WebView
                // from loading them itself. The "id" query parameter is the product id:
                // ".../app/product?id=123" gives 123L.
                if (!TextUtils.isEmpty(url) && url.contains("/app/product")) {
                    Intent intent = new Intent(getActivity(), BaseWebviewActivity.class);
                    intent.putExtra("url", url);
                    //取url中"id="之后的部分作为商品ID
                    String idParam = Uri.parse(url).getQueryParameter("id");
                    try {
                        long productId = Long.parseLong(idParam);
                        intent.putExtra("productId", productId);
                    } catch (NumberFormatException e) {
                        // No numeric id: the page opens without a productId extra.
                    }
                    startActivity(intent);
                    flag = true;
                }
                // False lets the WebView load every other URL itself.
                return flag;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                removeProgressDialog();
                super.onPageFinished(view, url);
            }
        });
        wb.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean flag = false;
                // Back goes one page back in history when there is one; with no history the
                // listener returns false and the press is handled as usual.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK)//返回键
                {
                    if (wb.canGoBack()) {
                        wb.goBack();//goback()表示返回webView的上一页面
                        flag = true;
                    }
                }
                return flag;
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Focus in touch mode lets the root view receive key events; its listener always returns
        // false, so none of them are consumed here.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if( event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK ){
                }
                return false;
            }});//全局监听返回键
    }
}
