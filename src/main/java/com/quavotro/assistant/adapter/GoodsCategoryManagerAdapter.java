/*
 * Binds goods entries into a list where each row shows a thumbnail, the full name and a selection
 * mark. Tapping a row's selection area flips the entity's selected flag and redraws the whole
 * list. Selection state therefore lives in the GoodEntity objects, not in the row views, so it
 * survives row recycling and can be read back from the data list.
 */
package com.quavotro.assistant.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavotro.assistant.R;
import com.quavotro.assistant.model.GoodEntity;
import com.quavotro.assistant.util.Utils;
import com.quavotro.assistant.view.xlistview.BaseListAdapter;

public class GoodsCategoryManagerAdapter extends BaseListAdapter<GoodEntity> {
    private Context mContext;

    public GoodsCategoryManagerAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public void bindView(int position, View convertView, final GoodEntity goodEntity) {
        Holder h = findViewHolder(convertView, R.layout.goods_category_manager_item, Holder.class);

        // The icon is set in both branches on every bind, because a recycled row keeps whatever
        // drawable the previous entity left on it.
        if (goodEntity.isSelected()) {
            h.goods_selected.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.coupons_selected));
        } else {
            h.goods_selected.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.coupose_unselected));
        }

        Utils.loadImage(mContext, goodEntity.getThumbnail(), h.goods_image);
        h.goods_name_show.setText(goodEntity.getFullName());

        h.goods_selected_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isSelected = goodEntity.isSelected();
                goodEntity.setSelected(!isSelected);
                // Redrawing the list runs bindView again for each visible row, which is how the
                // tapped row's icon picks up the flipped flag.
                notifyDataSetChanged();
            }
        });
    }

    public static class Holder {
        ImageView goods_selected;
        LinearLayout goods_selected_layout;
        ImageView goods_image;
        TextView goods_name_show;
    }
}
