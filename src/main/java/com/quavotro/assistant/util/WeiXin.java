/*
 * Wraps a WeChat SDK API object that is created and registered for APP_ID when the object is
 * built. weixinPay hands a ready PayReq to the WeChat app.
 */
package com.quavotro.assistant.util;

import android.content.Context;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付：把服务器给的支付参数交给微信，结果由 wxapi.WXPayEntryActivity 收到
 */
public class WeiXin {

    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    /** 正在进行的微信支付是为了什么 */
    public static final int WEIXIN_CHONGZHI = 1;
    public static int PAY_STATUS = -1;

    private final IWXAPI api;

    public WeiXin(Context context) {
        api = WXAPIFactory.createWXAPI(context, APP_ID);
        // The constructor registers the app before any weixinPay call can reach sendReq, so each
        // instance is ready to send.
        api.registerApp(APP_ID);
    }

    public void weixinPay(PayReq req) {
        api.sendReq(req);
    }
}
