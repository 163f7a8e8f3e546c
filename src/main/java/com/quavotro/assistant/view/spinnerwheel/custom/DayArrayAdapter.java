/*
 * Day-of-month wheel adapter offering endDay - beginDay + 1 items and labelling index i as day i +
 * 1 with the 日 suffix; every construction in DateTimePicker passes beginDay 1.
 */
package com.quavotro.assistant.view.spinnerwheel.custom;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavotro.assistant.R;
import com.quavotro.assistant.view.spinnerwheel.adapters.AbstractWheelTextAdapter;

public class DayArrayAdapter extends AbstractWheelTextAdapter {
    private int today;
    private int beginDay;
    private int endDay;

    protected DayArrayAdapter(Context context, int beginDay, int endDay) {
        super(context, R.layout.layout_time, 0);
        setItemTextResource(R.id.time);
        this.beginDay = beginDay;
        this.endDay = endDay;
    }

    public int getToday() {
        return today;
    }

    @Override
    public View getItem(int index, View cachedView, ViewGroup parent) {
        View view = super.getItem(index, cachedView, parent);
        TextView txvTime = (TextView) view.findViewById(R.id.time);
        // 设置每天对应的文本内容
        today = index + 1;
        txvTime.setText(today + "日");
        return view;
    }

    @Override
    public int getItemsCount() {
        // Inclusive range, e.g. 1 to 28 gives 28 items.
        return endDay - beginDay + 1;
    }

    @Override
    protected CharSequence getItemText(int index) {
        return getToday() + "日";
    }
}
