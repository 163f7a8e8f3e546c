/*
 * Cash-coupon screen. getData fills the used count, total count and commission, and runs again
 * when XJQLoginSuceessEvent arrives. Scanning goes through ScanActivity with request code 10: from
 * the scan row behind a camera permission check, or directly on ContinueXJQEvent. onActivityResult
 * passes results containing "coupon" to coupon(), which posts the id and number and shows the
 * server's verdict in StatResultActivity.
 */
package com.quavotro.assistant.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.redEnvelope.RedPromoteListActivity;
import com.quavotro.assistant.activity.redEnvelope.StatResultActivity;
import com.quavotro.assistant.events.ContinueXJQEvent;
import com.quavotro.assistant.events.XJQLoginSuceessEvent;
import com.quavotro.assistant.model.RedTuiGuangBoundEntity;
import com.quavotro.assistant.net.HttpRequest;
import com.quavotro.assistant.net.XRequest;
import com.quavotro.assistant.util.FormatUtil;
import com.quavotro.assistant.util.PermissionManager;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class CashActivity extends BaseActivity implements  View.OnClickListener,IEventBus{

    @BindView(R.id.ll_scan)
    RelativeLayout dengji;//扫码登记

    @BindView(R.id.ticket_num)
    TextView yilingyong;//已领用

    @BindView(R.id.numall)
    TextView numall;//总数

    @BindView(R.id.ticket_price)
    TextView yongjin;//佣金
    /**
     * Holds the most recent PermissionManager; each tap on the scan row builds a new one.
     */
    PermissionManager permissionManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setbodyView(R.layout.cash);
        setTitleStr("现金券");
        setListener();
        getData();
    }

    private void setListener(){
        dengji.setOnClickListener(this);
        yilingyong.setOnClickListener(this);
    }

    private void getData(){
        // Empty map because this GET needs no parameters.
        Map<String,Object> p=new HashMap<>();
        new XRequest(this,"member/redPacket/extension/bouns.jhtml","GET",p)
                .setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity activity, String result) {
                try {
                    // Expects a "data" object with "useds", "bounds" and "brokerage". Bad JSON or
                    // a missing key is only logged, and the texts stay as they were.
                    JSONObject data=new JSONObject(result).getJSONObject("data");
                    yilingyong.setText("已领用"+data.getInt("useds")+"张");
                    numall.setText("("+data.getInt("bounds")+"张)");
                    String price= FormatUtil.doubleTo2Str(data.getDouble("brokerage"));

                    yongjin.setText("￥"+price);
                }
                catch (Exception e){
                    Log.e("CashActivity","解析异常");
                    e.printStackTrace();
                }
            }

            // A failed load is ignored, so the views keep their layout defaults.
            @Override
            public void onFail(BaseActivity activity, int code) {

            }
        }).execute();
    }

    /**
     * Opens the scanner without the permission step used by the scan row. It uses the same request
     * code 10, so its result is handled the same way.
     */
    @Subscribe
    public void onEvent(ContinueXJQEvent continueXJQEvent){
        Intent intent=new Intent(this,ScanActivity.class);
        startActivityForResult(intent,10);
    }

    @Subscribe
    public void onEvent(XJQLoginSuceessEvent event){
        getData();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ll_scan://扫码登记
                // Only onAccept launches the scanner; a refusal does nothing.
                permissionManager=new PermissionManager(this, Manifest.permission.CAMERA, "摄像头", new PermissionManager.OnPermissionListener() {
                    @Override
                    public void onAccept() {
                        Intent intent=new Intent(CashActivity.this,ScanActivity.class);
                        startActivityForResult(intent,10);
                    }

                    @Override
                    public void onRefuse() {

                    }
                });

                break;
            case R.id.ticket_num://已领用
                Intent intent=new Intent(this, RedPromoteListActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 10 covers both scan launches. The 100 used for StatResultActivity gets no handling
        // here.
        if (requestCode==10){//扫码完毕后回调
            if (resultCode==RESULT_OK){
                String code= data.getStringExtra("code");
                // Other scan contents are dropped without feedback.
                if (code.contains("coupon")){//只处理包含 coupon 的扫码结果
                    String id= Uri.parse(code).getQueryParameter("id");
                    // The "code" query value is used when present, otherwise "no". For example, a
                    // query with id=5, no code and no=XY sends the pair 5 and XY.
                    String codeStr= TextUtils.isEmpty(Uri.parse(code).getQueryParameter("code"))?Uri.parse(code).getQueryParameter("no"):Uri.parse(code).getQueryParameter("code");
                    coupon(id,codeStr);
                }
            }
        }
    }
    private void coupon(String id, String code) {
        Map<String,Object> p=new HashMap<>();
        p.put("id",id);
        // The server's "no" field receives the code read from either query parameter.
        p.put("no",code);
        new XRequest(this,"member/coupon/bound.jhtml","POST",p)
                .setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity activity, String result) {
                // StatResultActivity shows both success and error replies, with the server's type
                // and content passed as "Type" and "Message".
                RedTuiGuangBoundEntity response= new Gson().fromJson(result,RedTuiGuangBoundEntity.class);
                Intent intent = new Intent(activity, StatResultActivity.class);
                Log.e("CashActivity",response.getMessage().getType()+"..."+response.getMessage().getContent());
                intent.putExtra("Type", response.getMessage().getType());
                intent.putExtra("Message", response.getMessage().getContent());
                startActivityForResult(intent,100);
            }

            @Override
            public void onFail(BaseActivity activity, int code) {
                activity.showToast("数据解析异常");
            }
        }).execute();
    }
}
