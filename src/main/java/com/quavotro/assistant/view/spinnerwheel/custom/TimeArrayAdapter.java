/*
 * Numeric wheel adapter for hours, minutes and seconds: it offers endTime - beginTime + 1 items
 * and labels each with its index followed by an optional unit string such as 时.
 */
package com.quavotro.assistant.view.spinnerwheel.custom;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavotro.assistant.R;
import com.quavotro.assistant.view.spinnerwheel.adapters.AbstractWheelTextAdapter;

public class TimeArrayAdapter extends AbstractWheelTextAdapter {
    private String unit;
    private int beginTime;
    private int endTime;
    private int currTime;

    /**
     * Without a unit, the field is empty and no suffix is appended.
     */
    protected TimeArrayAdapter(Context context, int beginTime, int endTime) {
        super(context, R.layout.layout_time, 0);
        setItemTextResource(R.id.time);
        this.beginTime = beginTime;
        this.endTime = endTime;
        this.unit = "";
    }

    /**
     * unit is appended as given to every label, e.g. unit 分 turns index 5 into "5分".
     */
    protected TimeArrayAdapter(Context context, int beginTime, int endTime, String unit) {
        super(context, R.layout.layout_time, 0);
        setItemTextResource(R.id.time);
        this.beginTime = beginTime;
        this.endTime = endTime;
        this.unit = unit;
    }

    public int getCurrTime() {
        return currTime;
    }

    @Override
    public View getItem(int index, View cachedView, ViewGroup parent) {
        View view = super.getItem(index, cachedView, parent);
        TextView txvTime = (TextView) view.findViewById(R.id.time);
        // 设置每项对应的文本内容
        currTime = index;
        txvTime.setText(currTime + unit);
        return view;
    }

    @Override
    public int getItemsCount() {
        // Inclusive count: 0 to 59 yields 60 items, 0 to 23 yields 24.
        return endTime - beginTime + 1;
    }

    @Override
    protected CharSequence getItemText(int index) {
        return getCurrTime() + unit;
    }
}
