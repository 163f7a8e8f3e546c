package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * Stand-in for the ShareSDK share service (not served; no WeChat here): it hands out the two
 * WeChat platforms by name, and a share completes at once (Platform.share).
 */
public class ShareSDK {

    public static void initSDK(Context context) {
    }

    public static Platform getPlatform(String name) {
        return WechatMoments.NAME.equals(name) ? new WechatMoments() : new Wechat();
    }
}
