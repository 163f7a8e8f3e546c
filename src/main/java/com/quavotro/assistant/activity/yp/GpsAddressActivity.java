/*
 * Sends a location chosen by the user. One location request fills in the coordinates and an
 * editable address. The send button returns the three values with RESULT_OK. If locating fails or
 * has not finished, the coordinates stay 0.0. Only the address is checked before returning.
 */
package com.quavotro.assistant.activity.yp;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.BaseActivity;
import com.quavotro.assistant.model.monitor.Position;
import com.quavotro.assistant.util.AMap;

/**
 * 发送位置：定位得到经纬度和地址（地址可改），“发送”返回 latitude、longitude、address
 */
public class GpsAddressActivity extends BaseActivity {

    private EditText etAddress;
    /**
     * Both stay 0.0 unless a position arrives.
     */
    private double latitude;
    private double longitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setbodyView(R.layout.activity_gps_address);
        setTitleStr("位置");
        etAddress = (EditText) findViewById(R.id.et_address);
        AMap.getInstance().requestLocation(new AMap.OnLocationListener() {
            @Override
            public void onLocationFinish(Position position) {
                // A null position means locating failed, but the user can still type an address
                // and send.
                if (position == null) {
                    showToast("定位失败，请输入地址");
                    return;
                }
                latitude = position.lat;
                longitude = position.lon;
                etAddress.setText(position.address);
            }
        });
        setMTvState("发送", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String address = etAddress.getText().toString().trim();
                // Only the address is required. The coordinates are sent even when no position
                // arrived.
                if (TextUtils.isEmpty(address)) {
                    showToast("请输入地址");
                    return;
                }
                setResult(RESULT_OK, new Intent().putExtra("latitude", latitude)
                        .putExtra("longitude", longitude).putExtra("address", address));
                finish();
            }
        });
    }
}
