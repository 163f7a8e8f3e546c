/*
 * Reads the screen width and height in pixels from the display metrics of the given context's
 * resources.
 */
package com.quavotro.assistant.util;

import android.content.Context;

/**
 * Sizes of the screen, in pixels.
 */
public class DensityUtils {

    public static int getWindowWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getWindowHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
