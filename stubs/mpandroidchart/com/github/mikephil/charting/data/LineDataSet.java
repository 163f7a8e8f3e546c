// Stand-in for MPAndroidChart (not served): one line, its entries and how it is drawn.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineDataSet implements ILineDataSet {
    public final List<Entry> entries;
    public final String label;
    public float lineWidth = 1f;
    public float circleSize = 4f;
    public float circleHoleRadius = 2f;
    public int color = Color.rgb(140, 234, 255);
    public int circleColor = Color.rgb(140, 234, 255);
    public int circleColorHole = Color.WHITE;
    public boolean highlightEnabled = true;
    public int highLightColor = Color.rgb(255, 187, 115);
    public boolean drawFilled;
    public boolean drawValues = true;
    /** The value labels' formatter; null: the chart's default. */
    public ValueFormatter valueFormatter;

    public LineDataSet(List<Entry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    @Override
    public List<Entry> getEntries() {
        return entries;
    }

    /**
     * Stores the width as given, unlike MPAndroidChart, which clamps it to 0.2–10 and converts it
     * from dp to pixels.
     */
    public void setLineWidth(float width) {
        lineWidth = width;
    }

    public void setCircleSize(float size) {
        circleSize = size;
    }

    public void setCircleHoleRadius(float radius) {
        circleHoleRadius = radius;
    }

    /**
     * Keeps the one colour, where MPAndroidChart's setColor replaces the set's whole colour list
     * with it.
     */
    public void setColor(int color) {
        this.color = color;
    }

    public void setCircleColor(int color) {
        circleColor = color;
    }

    public void setCircleColorHole(int color) {
        circleColorHole = color;
    }

    public void setHighlightEnabled(boolean enabled) {
        highlightEnabled = enabled;
    }

    public void setHighLightColor(int color) {
        highLightColor = color;
    }

    public void setDrawFilled(boolean filled) {
        drawFilled = filled;
    }

    public void setDrawValues(boolean draw) {
        drawValues = draw;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        valueFormatter = formatter;
    }
}
