package com.quavotro.assistant.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import com.quavotro.assistant.Constant;

import java.util.UUID;
import java.util.regex.Pattern;

/**
 * 设备标识与手机号校验
 */
public class PhoneUtil {

    private static final String PREFS = "device";
    private static final String KEY_ID = "device_id";
    // Value returned by many old devices instead of a real ANDROID_ID.
    private static final String BROKEN_ANDROID_ID = "9774d56d682e549c";
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");

    /**
     * Sent as header x-uid. ANDROID_ID when the system has a usable one, otherwise a random id
     * generated once and kept in SharedPreferences. Needs no permission.
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(id) && !BROKEN_ANDROID_ID.equals(id)) {
            return id;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        id = prefs.getString(KEY_ID, null);
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_ID, id).apply();
        }
        return id;
    }

    /**
     * Sent as header x-key next to x-uid and x-app: MD5 hex of the device id followed by the
     * app name.
     */
    public static String getxkey(Context context) {
        return MD5.Md5(getDeviceId(context) + Constant.app);
    }

    /**
     * Mainland China mobile number: 11 digits starting with 1. Surrounding spaces are not allowed.
     */
    public static boolean isMobileNO(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }
}
