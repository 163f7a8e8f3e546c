/*
 * Builds one HTTP call through xUtils and passes the raw response text to an OnRequestListener
 * such as BaseRequestListener. Callers construct it with a path and parameters, optionally chain
 * setOnRequestListener and setBackstage, and then call execute. The listener is read only when a
 * response arrives, and every request carries the x-app header.
 */
package com.quavotro.assistant.net;

import com.quavotro.assistant.Constant;
import com.quavotro.assistant.activity.BaseActivity;
import com.quavotro.assistant.model.RequestBean;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.HttpException;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 对服务器的请求：path 接在 Constant.ROOT + "app/" 之后（以 http 开头的是完整地址，fromRoot 为 true 时接在 Constant.ROOT 之后），
 * method 为 GET、POST 或 FILE（带文件的表单）。会话的 cookie 由 xUtils 保存，随后的请求都会带上。
 */
public class XRequest {

    private final BaseActivity activity;
    private final String url;
    private final String method;
    /**
     * Kept as key-value pairs in a list so that repeated keys and the caller's order survive,
     * which a map could not hold.
     */
    private final List<RequestBean> params = new ArrayList<>();
    private HttpRequest.OnRequestListener listener;
    private boolean backstage;

    public XRequest(BaseActivity activity, String path) {
        this(activity, path, "GET", new HashMap<String, Object>());
    }

    public XRequest(BaseActivity activity, String path, String method, Map<String, Object> params) {
        this(activity, path, method, params, false);
    }

    public XRequest(BaseActivity activity, String path, String method, Map<String, Object> params, boolean fromRoot) {
        this.activity = activity;
        this.method = method;
        // For example, "member/view.jhtml" becomes ROOT + "app/member/view.jhtml"; with fromRoot,
        // "/area/roots.jhtml" becomes ROOT + "area/roots.jhtml" after one leading slash is
        // removed; a path starting with http, https included, is used unchanged.
        this.url = path.startsWith("http") ? path
                : fromRoot ? Constant.ROOT + path.replaceFirst("^/", "") : Constant.ROOT + "app/" + path;
        // The map's iteration order decides the parameter order; a HashMap gives no particular
        // order.
        for (Map.Entry<String, Object> e : params.entrySet()) {
            this.params.add(new RequestBean(e.getKey(), e.getValue()));
        }
    }

    public XRequest(BaseActivity activity, String path, String method, List<RequestBean> params) {
        this(activity, path, method, new HashMap<String, Object>());
        // Delegates with an empty map, then appends the list, keeping its order and any duplicate
        // keys.
        this.params.addAll(params);
    }

    public XRequest setOnRequestListener(HttpRequest.OnRequestListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * 后台请求不显示进度框
     */
    public XRequest setBackstage(boolean backstage) {
        this.backstage = backstage;
        return this;
    }

    public void execute() {
        RequestParams request = new RequestParams(url);
        request.addHeader("x-app", Constant.app);
        boolean get = "GET".equals(method);
        for (RequestBean bean : params) {
            // A File value always goes into the body as a multipart part, whatever the method.
            if (bean.value instanceof File) {
                request.setMultipart(true);
                request.addBodyParameter(bean.key, (File) bean.value);
            } else if (get) {
                // String.valueOf turns a null value into the text "null".
                request.addQueryStringParameter(bean.key, String.valueOf(bean.value));
            } else {
                request.addBodyParameter(bean.key, String.valueOf(bean.value));
            }
        }
        // FILE forces multipart even when there is no File parameter; it is still sent as POST
        // below.
        if ("FILE".equals(method)) {
            request.setMultipart(true);
        }
        if (!backstage) {
            // Shown before sending and removed in onFinished, under the same backstage test so the
            // two stay paired.
            activity.showProgressDialog();
        }
        // Any method other than GET, including FILE, is sent as POST.
        x.http().request(get ? HttpMethod.GET : HttpMethod.POST, request, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (listener != null) {
                    listener.onSuccess(activity, result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // True means the exception came from our own onSuccess callback, so it is only
                // logged and the listener is not told of a failure.
                if (isOnCallback) {
                    LogUtil.e(url, ex);
                    return;
                }
                if (listener != null) {
                    // Server status codes come from HttpException; anything else, such as no
                    // connection or a timeout, is reported as -1.
                    listener.onFail(activity, ex instanceof HttpException ? ((HttpException) ex).getCode() : -1);
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // xUtils calls onFinished after success, error or cancel, so the dialog shown in
                // execute is removed in each case.
                if (!backstage) {
                    activity.removeProgressDialog();
                }
            }
        });
    }
}
