/*
 * Lists courier companies by name. Each row inflates order_delivery_corp_item once, reuses it when
 * recycled and shows the DataBean's name. The position doubles as the row id.
 */
package com.quavotro.assistant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quavotro.assistant.R;
import com.quavotro.assistant.model.DeliveryCorpEntity;

import java.util.List;

/**
 * The courier companies in OrderDeliveryCorpPopWindow, one name a row.
 */
public class OrderDeliveryCorpAdapter extends BaseAdapter {
    private Context mContext;
    private List<DeliveryCorpEntity.DataBean> datas;

    public OrderDeliveryCorpAdapter(Context context, List<DeliveryCorpEntity.DataBean> list) {
        this.mContext = context;
        this.datas = list;
    }

    @Override
    public int getCount() {
        // The list must be non-null. It is kept as passed, so changes to it appear once the
        // adapter is notified of a data change.
        return datas.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the DataBean itself, so a click handler can cast getItem's result to read the
        // chosen company.
        return datas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.order_delivery_corp_item, viewGroup, false);
        }
        ((TextView) view.findViewById(R.id.order_delivery_corp_name)).setText(datas.get(position).getName());
        return view;
    }
}
