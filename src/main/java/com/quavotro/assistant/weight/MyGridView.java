/*
 * GridView that takes the full height of all its rows instead of scrolling, so it can sit inside a
 * scrolling parent.
 */
package com.quavotro.assistant.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 与所有行一样高的 GridView，可放在列表的一行里
 */
public class MyGridView extends GridView {

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A very large AT_MOST bound that still fits a measure spec's size bits lets every row be
        // measured and the height be their total.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
