// Stand-in for MPAndroidChart (not served): the area of the chart the data is drawn in.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class ViewPortHandler {
    public final RectF content = new RectF();

    public RectF getContentRect() {
        return content;
    }
}
