// Stand-in for the push SDK (not to be had here): the device's push registration and its account binding.
package com.alibaba.sdk.android.push;

public interface CloudPushService {
    /** The id this device was registered under. */
    String getDeviceId();

    /** Binds the device to an account; the callback gets the account back. */
    void bindAccount(String account, CommonCallback callback);
}
