/*
 * Binds a WiFi probe to a shop. The title-bar button posts the shop id from the launching intent
 * and the typed MAC to the bind endpoint, then Gson parses the reply into UnbindDeviceResponse.
 * Whenever the reply carries data, the server's message is toasted. The screen closes only when
 * the code is "0", so a failed bind keeps the input for another try.
 */
package com.quavotro.assistant.activity.wifiprobe;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.BaseActivity;
import com.quavotro.assistant.model.wifiprobe.UnbindDeviceResponse;
import com.quavotro.assistant.net.HttpRequest;
import com.quavotro.assistant.net.XRequest;

import java.util.HashMap;

/**
 * 给门店（extra "shopId"）绑定一个 WiFi 探针：输入设备的 MAC，绑定成功（code "0"）后回到探针设置
 */
public class BindDevicesActivtiy extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setbodyView(R.layout.activity_bind_devices);
        setTitleStr("绑定设备");
        // Final so the anonymous listener can read the field; the text is taken at click time, not
        // when the screen is built.
        final EditText mac = (EditText) findViewById(R.id.et_probe_mac);
        setMTvState("绑定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, Object> params = new HashMap<>();
                // A missing "shopId" extra sends 0 instead of failing.
                params.put("deliveryCenterId", getIntent().getLongExtra("shopId", 0));
                // Trimmed so spaces around a pasted MAC are not sent.
                params.put("proberMac", mac.getText().toString().trim());
                new XRequest(BindDevicesActivtiy.this, "/probe/member/delivery_center/bindProberAPI.jhtml", "POST", params, true)
                        .setOnRequestListener(new HttpRequest.OnRequestListener() {
                            @Override
                            public void onSuccess(BaseActivity activity, String result) {
                                UnbindDeviceResponse response = new Gson().fromJson(result, UnbindDeviceResponse.class);
                                // With no data object nothing is shown, and the screen stays open
                                // without feedback.
                                if (response.getData() != null) {
                                    showToast(response.getData().getMsg());
                                    if ("0".equals(response.getData().getCode())) {
                                        finish();
                                    }
                                }
                            }

                            @Override
                            public void onFail(BaseActivity activity, int errCode) {
                                showToast("请检查网络");
                            }
                        }).execute();
            }
        });
    }
}
