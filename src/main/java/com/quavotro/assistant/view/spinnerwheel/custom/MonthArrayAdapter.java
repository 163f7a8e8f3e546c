/*
 * Month wheel adapter with a fixed twelve items, labelling index i as month i + 1 with the 月
 * suffix, so its indices line up with Calendar's zero-based months.
 */
package com.quavotro.assistant.view.spinnerwheel.custom;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavotro.assistant.R;
import com.quavotro.assistant.view.spinnerwheel.adapters.AbstractWheelTextAdapter;

public class MonthArrayAdapter extends AbstractWheelTextAdapter {
    private int currMonth;

    protected MonthArrayAdapter(Context context) {
        super(context, R.layout.layout_time, 0);
        setItemTextResource(R.id.time);
    }

    public int getCurrMonth() {
        return currMonth;
    }

    @Override
    public View getItem(int index, View cachedView, ViewGroup parent) {
        View view = super.getItem(index, cachedView, parent);
        TextView txvTime = (TextView) view.findViewById(R.id.time);
        // 设置每月对应的文本内容
        currMonth = index + 1;
        txvTime.setText(currMonth + "月");
        return view;
    }

    @Override
    public int getItemsCount() {
        // Fixed at twelve regardless of year, since only the day count varies.
        return 12;
    }

    @Override
    protected CharSequence getItemText(int index) {
        return getCurrMonth() + "月";
    }
}
