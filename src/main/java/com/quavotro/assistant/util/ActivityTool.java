package com.quavotro.assistant.util;

import android.app.Activity;
import android.content.Intent;

/**
 * 界面跳转
 */
public class ActivityTool {

    /**
     * Opens cls as the only screen of a fresh task: the old task and every activity in it go
     * away, and so do the ones registered with Utils.addDestoryActivity and from itself.
     */
    public static void skipActivityAndFinishAll(Activity from, Class<?> cls) {
        Intent intent = new Intent(from, cls);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        from.startActivity(intent);
        Utils.finishDestoryActivities();
        from.finish();
    }
}
