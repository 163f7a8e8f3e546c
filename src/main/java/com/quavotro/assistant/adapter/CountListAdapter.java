/*
 * Lists whole numbers, one per row, each shown as its decimal text. Rows reuse recycled views, and
 * the position doubles as the row id.
 */
package com.quavotro.assistant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quavotro.assistant.R;

import java.util.List;

/**
 * The counts ChoicecountPopup offers, one row each.
 */
public class CountListAdapter extends BaseAdapter {

    private final Context context;
    private final List<Integer> counts;

    public CountListAdapter(Context context, List<Integer> counts) {
        this.context = context;
        this.counts = counts;
    }

    @Override
    public int getCount() {
        // counts must not be null, since it is read here without a check.
        return counts.size();
    }

    @Override
    public Object getItem(int position) {
        return counts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            // The cast below needs item_count's root view to be a TextView, because no child
            // lookup is done.
            view = LayoutInflater.from(context).inflate(R.layout.item_count, parent, false);
        }
        ((TextView) view).setText(String.valueOf(counts.get(position)));
        return view;
    }
}
