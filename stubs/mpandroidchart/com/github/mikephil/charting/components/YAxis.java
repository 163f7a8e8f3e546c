// Stand-in for MPAndroidChart (not served): a y axis, left or right.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
