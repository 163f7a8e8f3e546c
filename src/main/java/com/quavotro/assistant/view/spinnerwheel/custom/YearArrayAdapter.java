/*
 * Year wheel adapter that reads its range from DateTimePicker's static START_YEAR and END_YEAR,
 * labelling index i as START_YEAR + i with the 年 suffix.
 */
package com.quavotro.assistant.view.spinnerwheel.custom;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavotro.assistant.R;
import com.quavotro.assistant.view.spinnerwheel.adapters.AbstractWheelTextAdapter;

public class YearArrayAdapter extends AbstractWheelTextAdapter {
    private int currYear;

    protected YearArrayAdapter(Context context) {
        super(context, R.layout.layout_time, 0);
        setItemTextResource(R.id.time);
    }

    public int getCurrYear() {
        return currYear;
    }

    @Override
    public View getItem(int index, View cachedView, ViewGroup parent) {
        View view = super.getItem(index, cachedView, parent);
        TextView txvTime = (TextView) view.findViewById(R.id.time);
        // 设置每年对应的文本内容
        currYear = DateTimePicker.START_YEAR + index;
        txvTime.setText(currYear + "年");
        return view;
    }

    @Override
    public int getItemsCount() {
        // The count excludes END_YEAR itself: the defaults give 200 items, 1900 through 2099.
        return DateTimePicker.END_YEAR - DateTimePicker.START_YEAR;
    }

    @Override
    protected CharSequence getItemText(int index) {
        return getCurrYear() + "年";
    }
}
