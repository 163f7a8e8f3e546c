/*
 * Settings screen. After the layout is set, the activity registers itself as the click listener
 * for each row, and onClick routes taps by view id. Most rows open another screen, either a web
 * page with "url" and "title" extras or one of the password reset screens. The version row sends a
 * version request. The account removal row opens a confirmation dialog, and its confirm id tv_sure
 * returns to onClick and starts the logout request. When that request succeeds, the local user,
 * chat session, open activities and web cookies are cleared before the login screen opens.
 */
package com.quavotro.assistant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.hyphenate.chat.EMClient;
import com.quavotro.assistant.Constant;
import com.quavotro.assistant.R;
import com.quavotro.assistant.QuavotroApplication;
import com.quavotro.assistant.activity.yp.AdviseActivity;
import com.quavotro.assistant.activity.yp.BaseWebviewActivity;
import com.quavotro.assistant.dialog.InfoDialog;
import com.quavotro.assistant.model.monitor.VersionEntity;
import com.quavotro.assistant.net.BaseRequestListener;
import com.quavotro.assistant.net.HttpRequest;
import com.quavotro.assistant.net.XRequest;
import com.quavotro.assistant.util.ActivityTool;
import com.quavotro.assistant.util.UserManager;
import com.quavotro.assistant.util.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingActivity extends BaseActivity implements View.OnClickListener {


    /**
     * These fields are filled by the generated view binder, which assigns them by these exact
     * names, so renaming one means changing the binder too.
     */
    @BindView(R.id.check_version)
    LinearLayout checkVersion;
    @BindView(R.id.ok)
    Button ok;
    @BindView(R.id.problem)
    TextView problem;
    @BindView(R.id.version_code)
    TextView versionCode;
    @BindView(R.id.pay)
    TextView pay;
    @BindView(R.id.pay_zhifu)
    TextView payZhifu;
    @BindView(R.id.feedback)
    TextView feedback;
    @BindView(R.id.about)
    TextView about;
    @BindView(R.id.app)
    TextView app;
    @BindView(R.id.pingfendd)
    TextView pingfen;
    private InfoDialog infoDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This has to come before the listener setup below, which dereferences payZhifu and
        // registers click handlers by view id.
        setbodyView(R.layout.activity_setting);
        QuavotroApplication.getInstance().addActivity(this);
        setTitleStr("设置");
        // payZhifu is registered on its own because its id is not in the array passed to
        // bindOnClick.
        payZhifu.setOnClickListener(this);
        bindOnClick(null, new int[]{R.id.pingfendd,R.id.check_version, R.id.pay, R.id.ok, R.id.problem, R.id.feedback, R.id.about, R.id.app}, this);
        // The dialog gets this activity as its second argument; the tv_sure case in onClick is its
        // confirm path.
        infoDialog = new InfoDialog(this,this);
    }

    /**
     * Shows a toast, writes the local version name into versionCode, then sends a background GET
     * with "appname" set to Constant.app plus ".android" (for example "x" becomes "x.android") and
     * "version" set to the local name.
     */
    private void CheckVersion() {
        showToast("版本检测");
        Map<String, Object> params = new HashMap<>();
        params.put("appname", Constant.app + ".android");
        final String version = Utils.getVersionName(this);
        versionCode.setText(version);
        params.put("version", version);
        new XRequest(this, "common/version.jhtml", "GET", params)
                .setOnRequestListener(new BaseRequestListener<VersionEntity>() {
                    @Override
                    public void success(VersionEntity result) {
                        // This is an exact string comparison between the server's version and the
                        // local version name.
                        if (result.version.equals(version)) {
                            return;
                        }
                    }

                    @Override
                    public void fail(int code) {
                        // Every failure code shows the same toast.
                        showToast("解析异常");
                    }
                }).setBackstage(true).execute();
    }

    @Override
    public void onClick(View v) {
        // The intent stays null for rows that don't open a screen, so the check at the end skips
        // startActivity.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.pay://重置密码

                intent = new Intent(this, ResetPwdActivity.class);
                break;
            case R.id.ok:
                // The isShowing guard stops repeated taps from showing the dialog again.
                if (!infoDialog.isShowing()) {
                    infoDialog.showText("是否要注销账号？");
                }
                break;
            case R.id.problem:
                intent = new Intent(this, BaseWebviewActivity.class);
                intent.putExtra("url", "http://www.mall-app.example/app/question.html");
                intent.putExtra("title","常见问题");
                break;
            case R.id.feedback:
                intent = new Intent(this, AdviseActivity.class);
                intent.putExtra("url", "http://www.mall-app.example/app/feedback.html");
                intent.putExtra("title","意见反馈");
                break;
            case R.id.about:
                intent = new Intent(this, BaseWebviewActivity.class);
                intent.putExtra("url", "http://www.mall-app.example/app/about.html");
                intent.putExtra("title","关于我们");
                break;
            case R.id.pingfendd:
                intent = new Intent(mContext, BaseWebviewActivity.class);
                intent.putExtra("url", "http://www.mall-app.example/website/systemNotice/index.html");
                intent.putExtra("title","用户协议");
                break;
            case R.id.app:
                intent = new Intent(mContext, BaseWebviewActivity.class);
                // This is the same page as the agreement row, told apart only by the type query
                // parameter.
                intent.putExtra("url", "http://www.mall-app.example/website/systemNotice/index.html?type=ys");
                intent.putExtra("title","隐私政策");
                break;
            case R.id.check_version:
                CheckVersion();
                break;
            case R.id.pay_zhifu://重置支付密码
                intent = new Intent(this, ResetZhiFuPwdActivity.class);
                break;
            case R.id.tv_sure://注销的确认
                loginOut();
                break;
            default:
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * Sends the push service's device id as "deviceId" with the logout request.
     */
    private void loginOut() {
        Map<String, Object> params = new HashMap<>();
        params.put("deviceId", PushServiceFactory.getCloudPushService().getDeviceId());

        new XRequest(this, "logout.jhtml", "GET", params).setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity activity, String result) {
                // The response must be JSON with message.type and message.content. A missing key
                // throws JSONException, which is only printed, so the user stays logged in.
                try {
                    JSONObject object = new JSONObject(result);
                    String type = object.getJSONObject("message").getString("type");
                    String content = object.getJSONObject("message").getString("content");
                    // Only the exact type "success" starts the teardown; any other type shows the
                    // server's content as a toast.
                    if (type.equals("success")) {
                        UserManager.exit();
                        EMClient.getInstance().logout(false);
                        QuavotroApplication.removeActivity();
                        // Cookies are cleared after the user, chat and activity state are reset,
                        // and acceptance is left on so a later login can store new ones.
                        CookieManager cookieManager = CookieManager.getInstance();
                        cookieManager.setAcceptCookie(true);
                        cookieManager.removeSessionCookie();  //移除
                        cookieManager.removeAllCookie();
                        // Opens the login screen and finishes all other activities; the dialog is
                        // dismissed afterwards.
                        ActivityTool.skipActivityAndFinishAll(SettingActivity.this, LoginActivity.class);
                        infoDialog.dismiss();
                    } else {
                        showToast(content);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(BaseActivity activity, int code) {

            }
        }).execute();
    }
}
