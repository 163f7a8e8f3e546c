// Stand-in for MPAndroidChart (not served): the x labels and the lines of a line chart.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineData {
    public final List<String> xVals;
    public final List<ILineDataSet> dataSets;

    public LineData(List<String> xVals, List<ILineDataSet> dataSets) {
        this.xVals = xVals;
        this.dataSets = dataSets;
    }

    /** The largest value of all lines (0 without entries). */
    public float getYMax() {
        float max = -Float.MAX_VALUE;
        for (ILineDataSet set : dataSets) {
            for (Entry e : set.getEntries()) {
                max = Math.max(max, e.getVal());
            }
        }
        return max == -Float.MAX_VALUE ? 0 : max;
    }

    public float getYMin() {
        float min = Float.MAX_VALUE;
        for (ILineDataSet set : dataSets) {
            for (Entry e : set.getEntries()) {
                min = Math.min(min, e.getVal());
            }
        }
        return min == Float.MAX_VALUE ? 0 : min;
    }
}
