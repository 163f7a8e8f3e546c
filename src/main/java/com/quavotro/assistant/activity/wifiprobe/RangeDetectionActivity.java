/*
 * Shows the devices a WiFi probe saw recently and marks each as inside or outside the shop. The
 * threshold is the int saved under "rf", and the probe is the MAC saved under "wifiprobe_mac";
 * both come from SharedUtil and are read once in onCreate. Each record of the reply becomes one
 * text row of device MAC, signal, in or out label, and time.
 */
package com.quavotro.assistant.activity.wifiprobe;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.BaseActivity;
import com.quavotro.assistant.model.wifiprobe.RFListResponse;
import com.quavotro.assistant.model.wifiprobe.RFModel;
import com.quavotro.assistant.net.HttpRequest;
import com.quavotro.assistant.net.XRequest;
import com.quavotro.assistant.util.SharedUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 探查范围检测：门店（extra "shopId"）的探针最近探到的设备和信号强度；
 * 强度不低于探针的范围（探针设置存下的 "rf"）的在店内
 */
public class RangeDetectionActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setbodyView(R.layout.activity_range_detection);
        setTitleStr("探查范围检测");
        // Final so the callback compares every record against the same value shown in the header.
        final int range = SharedUtil.getInt("rf");
        ((TextView) findViewById(R.id.tv_range)).setText("探查范围：" + range + " dBm");
        final ListView list = (ListView) findViewById(R.id.rf_list);
        HashMap<String, Object> params = new HashMap<>();
        params.put("mac", SharedUtil.getString("wifiprobe_mac"));
        new XRequest(this, "/probe/member/delivery_center/getProberRFList.jhtml", "GET", params, true)
                .setOnRequestListener(new HttpRequest.OnRequestListener() {
                    @Override
                    public void onSuccess(BaseActivity activity, String result) {
                        List<String> rows = new ArrayList<>();
                        // getData's list is walked in server order, and rows keep that order.
                        for (RFModel rf : new Gson().fromJson(result, RFListResponse.class).getData()) {
                            // A larger dBm number is a stronger signal. With range -70, a reading
                            // of -65 is >= -70 and shows 店内, while -80 shows 店外. logTime is parsed
                            // as epoch milliseconds and shown as HH:mm in the device's time zone,
                            // so readings from different days look the same.
                            rows.add(rf.getConfigUMac() + "  " + rf.getRf() + " dBm  "
                                    + (Integer.parseInt(rf.getRf()) >= range ? "店内" : "店外") + "  "
                                    + new SimpleDateFormat("HH:mm").format(new Date(Long.parseLong(rf.getLogTime()))));
                        }
                        list.setAdapter(new ArrayAdapter<>(RangeDetectionActivity.this, android.R.layout.simple_list_item_1, rows));
                    }

                    @Override
                    public void onFail(BaseActivity activity, int errCode) {
                        showToast("请检查网络");
                    }
                }).execute();
    }
}
