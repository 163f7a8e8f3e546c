// Stand-in for MPAndroidChart (not served): the legend drawn under the chart (line labels).
package com.github.mikephil.charting.components;

public class Legend {
    public enum LegendForm { SQUARE, CIRCLE, LINE }

    public boolean enabled = true;
    public LegendForm form = LegendForm.SQUARE;

    public void setForm(LegendForm form) {
        this.form = form;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
