/*
 * Shows short toasts one at a time through one shared Toast.
 */
package com.quavotro.assistant.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示：新的提示会替换还在显示的上一条
 */
public class ToastUtil {

    private static Toast toast;

    public static void showToast(Context context, String text) {
        if (toast != null) {
            // Cancelling the last toast makes the new text appear at once instead of queuing.
            toast.cancel();
        }
        // The application context keeps the static toast from holding an activity.
        toast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
        toast.show();
    }
}
