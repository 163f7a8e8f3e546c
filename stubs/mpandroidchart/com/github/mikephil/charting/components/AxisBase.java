// Stand-in for MPAndroidChart (not served): what an axis draws.
package com.github.mikephil.charting.components;

import android.graphics.Color;

public abstract class AxisBase {
    public boolean enabled = true;
    public boolean drawLabels = true;
    public boolean drawGridLines = true;
    public int axisLineColor = Color.GRAY;
    public float axisLineWidth = 1f;
    public int gridColor = Color.GRAY;
    public int textColor = Color.BLACK;
    public float textSize = 10f;
    /** NaN until set: the axis then starts at the smallest value. */
    public float axisMinValue = Float.NaN;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setDrawLabels(boolean draw) {
        drawLabels = draw;
    }

    public void setDrawGridLines(boolean draw) {
        drawGridLines = draw;
    }

    public void setAxisLineColor(int color) {
        axisLineColor = color;
    }

    public void setAxisLineWidth(float width) {
        axisLineWidth = width;
    }

    public void setGridColor(int color) {
        gridColor = color;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public void setTextSize(float size) {
        // Stored as given here, while MPAndroidChart clamps it to 6–24 and converts it to pixels.
        textSize = size;
    }

    public void setAxisMinValue(float min) {
        axisMinValue = min;
    }
}
