/*
 * Handles the WeChat login callback: a successful auth response's code is exchanged for an access
 * token and openid, those fetch the user's profile, and the profile is posted on the default
 * EventBus as a WxEvent before the activity closes. onCreate and onNewIntent pass the incoming
 * intent to the WeChat API, which calls onResp; the profile request starts only from the token
 * request's answer. Failed responses, error bodies and parse errors show a toast and finish, while
 * a cancelled request finishes without one.
 */
package com.quavotro.assistant.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.quavotro.assistant.Constant;
import com.quavotro.assistant.events.WxEvent;
import com.quavotro.assistant.util.WeiXin;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 微信登录授权的回调：用授权码向微信换取 openid、unionid 和昵称，再发出 WxEvent
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, WeiXin.APP_ID);
        // When the API doesn't handle the intent no callback will follow, so the activity closes
        // at once.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the newest callback intent.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only a successful SendAuth response carries a usable code; any other response falls
        // through to the toast, with errCode -2 choosing the cancel message.
        if (resp.errCode == 0 && resp instanceof SendAuth.Resp) {
            getToken(((SendAuth.Resp) resp).code);
            return;
        }
        Toast.makeText(this, resp.errCode == -2 ? "取消授权" : "授权失败", Toast.LENGTH_SHORT).show();
        finish();
    }

    private void getToken(String code) {
        RequestParams params = new RequestParams(Constant.WECHAT_API + "sns/oauth2/access_token");
        params.addQueryStringParameter("appid", WeiXin.APP_ID);
        params.addQueryStringParameter("secret", "YOUR_WECHAT_APP_SECRET");
        params.addQueryStringParameter("code", code);
        // OAuth code exchange; the answer must hold access_token and openid, or getString throws
        // and Answer reports failure.
        params.addQueryStringParameter("grant_type", "authorization_code");
        x.http().get(params, new Answer() {
            @Override
            void onJson(JSONObject token) throws JSONException {
                getUserInfo(token.getString("access_token"), token.getString("openid"));
            }
        });
    }

    private void getUserInfo(final String accessToken, String openId) {
        RequestParams params = new RequestParams(Constant.WECHAT_API + "sns/userinfo");
        params.addQueryStringParameter("access_token", accessToken);
        params.addQueryStringParameter("openid", openId);
        // 昵称按字节原样交给 MyPagerFragment，由它按 UTF-8 还原
        params.setCharset("ISO-8859-1");
        x.http().get(params, new Answer() {
            @Override
            void onJson(JSONObject user) throws JSONException {
                // openid and nickname are required, while optString gives an empty unionid when
                // the profile lacks one; the activity finishes only after posting.
                EventBus.getDefault().post(new WxEvent(user.getString("openid"), accessToken,
                        user.optString("unionid"), user.getString("nickname")));
                finish();
            }
        });
    }

    /** 微信接口的回答：出错（errcode）或请求失败时提示并关闭 */
    private abstract class Answer implements Callback.CommonCallback<String> {

        /**
         * Called with the parsed body once it holds no errcode; a JSONException thrown here is
         * reported like any other failure.
         */
        abstract void onJson(JSONObject json) throws JSONException;

        @Override
        public void onSuccess(String result) {
            try {
                JSONObject json = new JSONObject(result);
                // Any errcode field marks an error body even though the HTTP call itself
                // succeeded.
                if (json.has("errcode")) {
                    onError(null, false);
                } else {
                    onJson(json);
                }
            } catch (JSONException e) {
                onError(e, false);
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            Toast.makeText(WXEntryActivity.this, "授权失败", Toast.LENGTH_SHORT).show();
            finish();
        }

        @Override
        public void onCancelled(CancelledException cex) {
            // A cancelled request closes the activity without a toast.
            finish();
        }

        @Override
        public void onFinished() {
        }
    }
}
