/*
 * ListView that measures to the height of all its rows, so it doesn't scroll on its own inside
 * another list.
 */
package com.quavotro.assistant.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 放在另一个列表的行里的 ListView：不滚动，高度为全部行的高度
 */
public class NoScrollListView extends ListView {

    public NoScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A very large AT_MOST bound that still fits a measure spec's size bits makes the list
        // measure every row and take their summed height.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
