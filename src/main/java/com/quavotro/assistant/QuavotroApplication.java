/*
 * Keeps the Application in a static for getInstance, and in onCreate sets up xUtils, the logger,
 * the push service and DbManager. It also tracks activities in a static list: BaseActivity adds
 * itself in onCreate and removes itself in onDestroy. The static removeActivity finishes every
 * tracked activity that is still open and empties the list, and exit does the same.
 */
package com.quavotro.assistant;

import android.app.Activity;
import android.app.Application;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.quavotro.assistant.db.manager.DbManager;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

import org.xutils.x;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用：初始化网络、日志、推送和会员库，记下打开的界面以便退出登录或退出程序时一起关闭
 */
public class QuavotroApplication extends Application {

    /**
     * Stays null until onCreate runs, so getInstance must not be called earlier.
     */
    private static QuavotroApplication instance;
    private static final List<Activity> activities = new ArrayList<>();
    public static CloudPushService pushService;

    public static QuavotroApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        x.Ext.init(this);
        Logger.addLogAdapter(new AndroidLogAdapter());
        PushServiceFactory.init(this);
        pushService = PushServiceFactory.getCloudPushService();
        DbManager.init(this);
    }

    public void addActivity(Activity activity) {
        // The contains check keeps one entry per activity.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    /**
     * 界面销毁时不再记下它
     */
    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 关闭记下的所有界面
     */
    public static void removeActivity() {
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Cleared after the loop, so the later onDestroy calls of the finished activities find
        // nothing left to remove.
        activities.clear();
    }

    /**
     * 退出程序
     */
    public void exit() {
        removeActivity();
    }
}
