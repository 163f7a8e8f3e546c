package com.quavotro.assistant.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The screens of one picking flow (the discount goods list and form), finished together once the
 * flow is done.
 */
public class ActivityUtil {

    private static final List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public static void finishAll() {
        for (Activity activity : activities) {
            activity.finish();
        }
        activities.clear();
    }
}
