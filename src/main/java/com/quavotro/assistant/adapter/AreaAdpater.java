/*
 * Feeds a ListView of areas using the platform's one-line row layout. Each row is bound afresh
 * from the list at its position, and the area's own id serves as the row id.
 */
package com.quavotro.assistant.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quavotro.assistant.model.monitor.RegisterAreaEntity;

import java.util.List;

/**
 * 地区选择的一级列表：每行显示地区的名称（没有名称时显示全称）
 */
public class AreaAdpater extends BaseAdapter {

    private final Context mContext;
    private final List<RegisterAreaEntity> areas;

    public AreaAdpater(Context context, List<RegisterAreaEntity> areas) {
        this.mContext = context;
        this.areas = areas;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getItem and getItemId are then never asked for a
        // position.
        return areas == null ? 0 : areas.size();
    }

    @Override
    public RegisterAreaEntity getItem(int position) {
        return areas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Returns the entity id rather than the position, so item-click callbacks receive the
        // area's id directly.
        return areas.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        // TextUtils.isEmpty treats null and "" alike, so an area with either as its name shows its
        // full name instead.
        RegisterAreaEntity area = areas.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1))
                .setText(TextUtils.isEmpty(area.getName()) ? area.getFullName() : area.getName());
        return convertView;
    }
}
