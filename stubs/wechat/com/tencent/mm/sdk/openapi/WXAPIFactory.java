package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelpay.PayReq;

/**
 * Stand-in for the old WeChat SDK (not served; no WeChat app here). Requests are taken and
 * answered as a user who backs out would: errCode -2 (cancelled), so a sign-in gives no account
 * and a pay request stays unpaid. The answer goes, as WeChat sends it, to the app's
 * wxapi.WXPayEntryActivity (pay) or wxapi.WXEntryActivity (sign-in, as a SendAuth.Resp with no
 * code), whose handleIntent passes it to onResp.
 */
public class WXAPIFactory {

    private static final String EXTRA_TYPE = "_wxapi_stand_in_type";
    private static final String EXTRA_ERR_CODE = "_wxapi_stand_in_err_code";
    private static final int TYPE_AUTH = 1;
    private static final int TYPE_PAY = 5;
    private static final int ERR_USER_CANCEL = -2;

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                return true;
            }

            @Override
            public boolean isWXAppInstalled() {
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                int type = req instanceof PayReq ? TYPE_PAY : TYPE_AUTH;
                Intent answer = new Intent().setClassName(context, context.getPackageName()
                        + (type == TYPE_PAY ? ".wxapi.WXPayEntryActivity" : ".wxapi.WXEntryActivity"))
                        .putExtra(EXTRA_TYPE, type)
                        .putExtra(EXTRA_ERR_CODE, ERR_USER_CANCEL)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (answer.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(answer);
                }
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra(EXTRA_TYPE)) {
                    return false;
                }
                final int type = intent.getIntExtra(EXTRA_TYPE, TYPE_AUTH);
                BaseResp resp = type == TYPE_AUTH ? new SendAuth.Resp() : new BaseResp() {
                    @Override
                    public int getType() {
                        return type;
                    }
                };
                resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, ERR_USER_CANCEL);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
