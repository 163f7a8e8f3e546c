/*
 * Wraps one shared AMap location client and caches its latest successful fix in a single Position
 * object. Callers either start a fix with a callback through requestLocation(listener), or call
 * requestLocation() to get the cached Position at once. A new fix is started only when the cached
 * one is older than five minutes and every listed permission is granted. The inner listener copies
 * each successful fix into that same Position, notifies the current callback, and then stops the
 * client.
 */
package com.quavotro.assistant.util;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.quavotro.assistant.QuavotroApplication;
import com.quavotro.assistant.model.monitor.Position;

/**
 * 高德地图
 */
public class AMap {

    /**
     * Maximum age of the cached fix, 300000 ms, before requestLocation() starts a new one.
     */
    private final int INTERVAL = 5 * 60 * 1000;      //相隔5分钟

    private AMapLocationClient mLocationClient;
    private AMapLocationListener mLocationListener;
    private OnLocationListener locListener;
    /**
     * checkPermission needs all five granted, including storage and phone state, not only the two
     * location permissions.
     */
    private final String[] permissions = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};
    private Position position;

    private AMap() {
        position = new Position();
    }

    /**
     * Holder idiom: the instance is built the first time getInstance touches this class, under the
     * JVM's class-initialization lock.
     */
    private static class AMapFactory {
        private static AMap instance = new AMap();
    }

    public static AMap getInstance() {
        return AMapFactory.instance;
    }

    public void init() {
        requestLocation(null);
    }

    /**
     * The client is created and configured only on the first call; later calls reuse it and just
     * replace the stored callback, so a callback waiting on an earlier request is overwritten.
     */
    private void start(OnLocationListener listener) {
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(QuavotroApplication.getInstance());
            mLocationListener = new LocationListener();
            //设置定位回调监听
            mLocationClient.setLocationListener(mLocationListener);
            //初始化定位参数
            mLocationClient.setLocationOption(createOption());
        }
        this.locListener = listener;
        //启动定位
        mLocationClient.startLocation();
    }

    private AMapLocationClientOption createOption() {
        //声明AMapLocationClientOption对象
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //返回地址信息
        mLocationOption.setNeedAddress(true);
        //不设置为单次定位
        mLocationOption.setOnceLocation(false);
        //设置是否开启wifi扫描，默认为true，如果设置为false会同时停止主动刷新，停止以后完全依赖于系统刷新，定位位置可能存在误差
        mLocationOption.setWifiActiveScan(true);
        //设置是否允许模拟位置
        mLocationOption.setMockEnable(false);
        mLocationOption.setInterval(2000);
        return mLocationOption;
    }

    public void requestLocation(OnLocationListener listener) {
        //这不设置间隔更新
        start(listener);
    }

    /**
     * Returns the cached object immediately; any refresh fills in this same object later. For
     * example, a fix timed T is reused until T+300000 ms, after which the next call starts the
     * client if permissions allow.
     */
    public Position requestLocation() {
        if (System.currentTimeMillis() - position.time > INTERVAL && checkPermission())
            start(null);
        return position;
    }

    private boolean checkPermission() {
        boolean checkResult = true;
        for (String permission : permissions) {
            if (ActivityCompat.checkSelfPermission(QuavotroApplication.getInstance(), permission) != PackageManager.PERMISSION_GRANTED) {
                checkResult = false;
                break;
            }
        }
        return checkResult;
    }

    class LocationListener implements AMapLocationListener {
        @Override
        public void onLocationChanged(AMapLocation location) {
            // On failure the previous values stay in position; only the callback receives null.
            if (location != null && location.getErrorCode() == 0) {
                position.lat = location.getLatitude();
                position.lon = location.getLongitude();
                position.time = location.getTime();
                position.address = location.getAddress();
                position.province = location.getProvince();
                position.city = location.getCity();
                position.district = location.getDistrict();
                position.street = location.getStreet();
                position.streetNumber = location.getStreetNum();

                if (null != locListener)
                    locListener.onLocationFinish(position);
            } else {
                if (null != locListener)
                    locListener.onLocationFinish(null);
            }
            // Runs after both success and failure, so the continuous 2000 ms updates set in
            // createOption end after the first result.
            mLocationClient.stopLocation();
        }
    }

    public interface OnLocationListener {
        void onLocationFinish(Position position);
    }
}
