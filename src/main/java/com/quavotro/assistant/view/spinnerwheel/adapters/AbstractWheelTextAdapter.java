/*
 * Builds every item view through getEmptyItem, which reuses the cached view or inflates
 * itemResource, then clears its text. getItem then puts getItemText(index) on that view. The text
 * view is looked up on each call, so setItemTextResource takes effect for later items. Data set
 * observers are kept in a DataSetObservable.
 */
package com.quavotro.assistant.view.spinnerwheel.adapters;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Wheel adapter whose items are a layout with a text view showing getItemText(index). A text
 * resource of 0 means the item layout is the text view itself.
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {
    protected Context context;
    private final int itemResource;
    /**
     * Not final: setItemTextResource may change it after construction.
     */
    private int itemTextResource;
    private final DataSetObservable observers = new DataSetObservable();

    protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource) {
        this.context = context;
        this.itemResource = itemResource;
        this.itemTextResource = itemTextResource;
    }

    public void setItemTextResource(int itemTextResource) {
        this.itemTextResource = itemTextResource;
    }

    protected abstract CharSequence getItemText(int index);

    @Override
    public View getItem(int index, View cachedView, ViewGroup parent) {
        View view = getEmptyItem(cachedView, parent);
        textView(view).setText(getItemText(index));
        return view;
    }

    @Override
    public View getEmptyItem(View cachedView, ViewGroup parent) {
        View view = cachedView != null ? cachedView
                : LayoutInflater.from(context).inflate(itemResource, parent, false);
        textView(view).setText("");
        return view;
    }

    private TextView textView(View view) {
        // The item layout root, or the view found by itemTextResource, must be a TextView for this
        // cast.
        return (TextView) (itemTextResource == 0 ? view : view.findViewById(itemTextResource));
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        observers.registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observers.unregisterObserver(observer);
    }
}
