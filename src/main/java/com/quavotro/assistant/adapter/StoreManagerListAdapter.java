/*
 * Fills store rows with name, address, a default-store marker and coordinates. Tapping a row opens
 * AddStoreActivity with that store's id and a type extra of 2. Each row reads its entity through
 * getItem(position) rather than the entity passed to bindView.
 */
package com.quavotro.assistant.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.AddStoreActivity;
import com.quavotro.assistant.activity.StoresManageActivity;
import com.quavotro.assistant.model.StoresManagerEntity;
import com.quavotro.assistant.view.xlistview.BaseListAdapter;

public class StoreManagerListAdapter extends BaseListAdapter<StoresManagerEntity> {
    private Holder h;
    private String code;
    private String sn;
    private int id;
    private String fullName;
    private StoresManageActivity activity;

    public StoreManagerListAdapter(Context context) {
        super(context);
    }
    @Override
    public void bindView(int position, View view, StoresManagerEntity storesManagerEntity) {
        // Kept as final so the click listener below opens the store bound to this row.
        final StoresManagerEntity o = getItem(position);
        h = findViewHolder(view, R.layout.stores_manager_item, Holder.class);
        h.stores_manager_name.setText(o.getName());
        h.stores_manager_area.setText(o.getAddress());
        h.defaults.setVisibility(o.isDefault()? View.VISIBLE :View.GONE );
        // With no location, the coordinate text is cleared, so a recycled row does not keep its
        // earlier text.
        if (o.getLocation() != null) {
            double lati = o.getLocation().getLat();
            double lng = o.getLocation().getLng();
            // Double.toString formats each coordinate, so latitude 30.5 and longitude 120.25
            // appear as "(30.5,120.25)".
            h.stores_manager_jingwei.setText("(" + Double.toString(lati) + "," + Double.toString(lng) + ")");
        } else {
            h.stores_manager_jingwei.setText("");
        }
        h.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, AddStoreActivity.class);
                // The id field is written at click time, so it holds the id of the last tapped
                // store.
                id = o.getId();
                intent.putExtra("id", id);
                intent.putExtra("type",2);
                context.startActivity(intent);
            }
        });
    }

    public static class Holder {
        TextView stores_manager_name;
        TextView stores_manager_area;
        TextView defaults;
        TextView stores_manager_jingwei;

        ImageView imageView_logo;

        LinearLayout ll_item;
    }

}
