/*
 * Shows whether a shop has a WiFi probe bound and offers the actions that depend on that state.
 * The shop id comes from the shopId intent extra and is sent as deliveryCenterId. Each onResume
 * fetches the probe config and switches the screen between two layouts: a bound layout with the
 * probe's MAC and the search, state and unbind actions, and an unbound layout where only the bind
 * row responds. The bound MAC is saved through SharedUtil under wifiprobe_mac, and the state-check
 * and unbind requests read it back from there, so both rely on an earlier successful config load.
 */
package com.quavotro.assistant.activity.wifiprobe;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.BaseActivity;
import com.quavotro.assistant.model.wifiprobe.ShopWifiProbeConfigResponse;
import com.quavotro.assistant.model.wifiprobe.UnbindDeviceResponse;
import com.quavotro.assistant.net.HttpRequest;
import com.quavotro.assistant.net.XRequest;
import com.quavotro.assistant.util.PermissionManager;
import com.quavotro.assistant.util.SharedUtil;

import java.util.HashMap;

/**
 * WiFi探针设置页
 */

public class WifiProbeSetting extends BaseActivity {
    /**
     * 绑定设备布局
     */
    @BindView(R.id.ll_bind_probe)
    LinearLayout ll_bind_probe;
    /**
     * 绑定设备名称
     */
    @BindView(R.id.tv_bind_probe_name)
    TextView tv_bind_probe_name;
    /**
     * 绑定设备mac
     */
    @BindView(R.id.tv_bind_probe_value)
    TextView tv_bind_probe_value;
    /**
     * 探查范围检测
     */
    @BindView(R.id.tv_probe_search)
    TextView tv_probe_search;
    /**
     * 状态检测
     */
    @BindView(R.id.tv_probe_state)
    TextView tv_probe_state;
    /**
     * 解绑当前设备
     */
    @BindView(R.id.ll_unbind_device)
    LinearLayout ll_unbind_device;
    private PermissionManager permissionManager;

    /**
     * Read once in initView; a missing extra gives 0, which is then sent as the shop id in every
     * request.
     */
    private long shopId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setbodyView(R.layout.activity_wifiprobe_setting);
        setTitleStr("探针设置");
        initView();
        initListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the layout after returning from the bind or range
        // screens.
        initData();
    }

    private void initView() {
        shopId = getIntent().getLongExtra("shopId",0);
    }

    private void initData() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("deliveryCenterId",shopId);
        new XRequest(this, "/probe/member/delivery_center/getProberByDeliveryCenter.jhtml", "GET", params, true)
                .setOnRequestListener(new HttpRequest.OnRequestListener() {
                    @Override
                    public void onSuccess(BaseActivity activity, String result) {
                        ShopWifiProbeConfigResponse shopWifiProbeConfigResponse = new Gson().fromJson(result, ShopWifiProbeConfigResponse.class);
                        // The bound layout is chosen only when data and its MAC are both present;
                        // a null data or MAC falls through to the unbound layout.
                        if (shopWifiProbeConfigResponse.getData() != null && shopWifiProbeConfigResponse.getData().getMac()!= null) {
                            ll_unbind_device.setVisibility(View.VISIBLE);
                            tv_bind_probe_name.setText("已绑定设备");
                            // Disabling the bind row stops its click listener from firing while a
                            // device is bound.
                            ll_bind_probe.setEnabled(false);
                            tv_probe_search.setVisibility(View.VISIBLE);
                            tv_probe_state.setVisibility(View.VISIBLE);
                            tv_bind_probe_value.setVisibility(View.VISIBLE);
                            tv_bind_probe_value.setText(shopWifiProbeConfigResponse.getData().getMac());
                            // rf and the MAC are cached here, and the later state and unbind
                            // requests read the MAC; the unbound branch leaves both cached values
                            // as they were.
                            SharedUtil.putInt("rf",shopWifiProbeConfigResponse.getData().getRf());
                            SharedUtil.putString("wifiprobe_mac",shopWifiProbeConfigResponse.getData().getMac());
                        }else {
                            ll_unbind_device.setVisibility(View.GONE);
                            tv_bind_probe_name.setText("绑定设备");
                            tv_bind_probe_value.setVisibility(View.GONE);
                            tv_probe_search.setVisibility(View.GONE);
                            tv_probe_state.setVisibility(View.GONE);
                            ll_bind_probe.setEnabled(true);
                        }
                    }

                    // A failed load changes nothing, so the layout keeps its previous or initial
                    // state.
                    @Override
                    public void onFail(BaseActivity activity, int errCode) {

                    }
                }).execute();
    }

    private void initListener() {
        ll_bind_probe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //绑定设备
                Intent intent = new Intent(WifiProbeSetting.this,BindDevicesActivtiy.class);
                // The shop id is passed on under the same extra key it was received with.
                intent.putExtra("shopId",shopId);
                startActivity(intent);
            }
        });
        tv_probe_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WifiProbeSetting.this,RangeDetectionActivity.class);
                intent.putExtra("shopId",shopId);
                startActivity(intent);
            }
        });
        tv_probe_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, Object> params = new HashMap<>();
                // The MAC comes from the value cached by initData, not from the text view.
                params.put("mac",SharedUtil.getString("wifiprobe_mac"));
                new XRequest(WifiProbeSetting.this, "/probe/member/delivery_center/checkProberStatusAPI.jhtml", "GET", params, true)
                        .setOnRequestListener(new HttpRequest.OnRequestListener() {
                            @Override
                            public void onSuccess(BaseActivity activity, String result) {
                                UnbindDeviceResponse unbindDeviceResponse = new Gson().fromJson(result,UnbindDeviceResponse.class);
                                // Both branches show the server's message, so code "0" and any
                                // other code look the same to the user; a null data shows nothing.
                                if (unbindDeviceResponse.getData() != null && unbindDeviceResponse.getData().getCode().equals("0")) {
                                  showToast(unbindDeviceResponse.getData().getMsg());
                                }else if (unbindDeviceResponse.getData() != null) {
                                    showToast(unbindDeviceResponse.getData().getMsg());
                                }
                            }

                            @Override
                            public void onFail(BaseActivity activity, int errCode) {

                            }
                        }).execute();
            }
        });
        // 解绑设备
        ll_unbind_device.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unbinding asks for confirmation first, and only the positive button goes on to
                // the request.
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(WifiProbeSetting.this);
                alertDialog.setMessage("确定要解绑当前设备吗？");
                alertDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        unbindDevice();
                    }
                });
                alertDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
            }
        });
    }
    /**
     * Sends a POST asking the server to unbind the cached MAC from this shop; a code of "0" counts
     * as success.
     */
    private void unbindDevice() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("deliveryCenterId",shopId);
        params.put("proberMac",SharedUtil.getString("wifiprobe_mac"));
        new XRequest(this, "/probe/member/delivery_center/unbindProberAPI.jhtml", "POST", params, true)
                .setOnRequestListener(new HttpRequest.OnRequestListener() {
                    @Override
                    public void onSuccess(BaseActivity activity, String result) {
                        UnbindDeviceResponse unbindDeviceResponse = new Gson().fromJson(result,UnbindDeviceResponse.class);
                        if (unbindDeviceResponse.getData() != null && unbindDeviceResponse.getData().getCode().equals("0")) {
                            showToast(unbindDeviceResponse.getData().getMsg());
                            // On success the config is reloaded so the layout follows the server's
                            // new state, for example the unbound layout once no MAC is returned.
                            initData();
                        }else if (unbindDeviceResponse.getData() != null) {
                            // Any other code still shows the server's message but keeps the
                            // current layout.
                            showToast(unbindDeviceResponse.getData().getMsg());
                        }
                    }

                    // Network failures are ignored without a message.
                    @Override
                    public void onFail(BaseActivity activity, int errCode) {

                    }
                }).execute();
    }
}
