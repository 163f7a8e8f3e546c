// Stand-in for the push SDK (not to be had here): registration always succeeds, the device id is made
// on the device once and kept in its preferences, and a bound account is remembered.
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;

import java.util.UUID;

public class PushServiceFactory {

    private static Service service;

    public static void init(Context context) {
        service = new Service(context.getSharedPreferences("push", Context.MODE_PRIVATE));
    }

    public static CloudPushService getCloudPushService() {
        return service;
    }

    private static class Service implements CloudPushService {
        private final SharedPreferences prefs;

        Service(SharedPreferences prefs) {
            this.prefs = prefs;
            if (!prefs.contains("deviceId")) {
                prefs.edit().putString("deviceId", UUID.randomUUID().toString().replace("-", "")).apply();
            }
        }

        @Override
        public String getDeviceId() {
            return prefs.getString("deviceId", null);
        }

        @Override
        public void bindAccount(String account, CommonCallback callback) {
            prefs.edit().putString("account", account).apply();
            callback.onSuccess(account);
        }
    }
}
