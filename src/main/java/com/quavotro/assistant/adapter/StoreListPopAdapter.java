/*
 * Lists stores by name for a picker pop-up. A null list yields no rows, and each row reuses its
 * recycled view and shows the store's name.
 */
package com.quavotro.assistant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quavotro.assistant.R;
import com.quavotro.assistant.model.EmployeeStoreEntity;

import java.util.List;

/**
 * 选择门店弹窗的列表：每行一个门店名
 */
public class StoreListPopAdapter extends BaseAdapter {

    private final Context context;
    private final List<EmployeeStoreEntity.DataBean> stores;

    public StoreListPopAdapter(Context context, List<EmployeeStoreEntity.DataBean> stores) {
        this.context = context;
        this.stores = stores;
    }

    @Override
    public int getCount() {
        // Only getCount checks for null: with zero rows the list never asks for an item, so the
        // other methods need no check.
        return stores == null ? 0 : stores.size();
    }

    @Override
    public Object getItem(int position) {
        return stores.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are plain positions, so they shift when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_store_list_pop, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.store_name)).setText(stores.get(position).getName());
        return convertView;
    }
}
