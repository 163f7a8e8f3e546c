/*
 * Makes one high-accuracy location request with address lookup, using a new client each call. The
 * listener is told only about a non-null location with error code 0, and the client is destroyed
 * after the first callback either way.
 */
package com.quavotro.assistant.activity;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * 定位一次（高德）：定到位置后把它交给 LonLatListener；定位失败时不回调，调用方的经纬度保持原值
 */
public class AMapLocUtils {

    public interface LonLatListener {
        void getLonLat(AMapLocation aMapLocation);
    }

    public void getLonLat(Context context, final LonLatListener listener) {
        // Built on the application context rather than the caller's.
        final AMapLocationClient client = new AMapLocationClient(context.getApplicationContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setNeedAddress(true);
        option.setOnceLocation(true);
        client.setLocationOption(option);
        client.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                if (location != null && location.getErrorCode() == 0) {
                    listener.getLonLat(location);
                }
                // The client is destroyed inside the callback whatever the outcome, so each
                // getLonLat call creates and frees its own client.
                client.onDestroy();
            }
        });
        client.startLocation();
    }
}
