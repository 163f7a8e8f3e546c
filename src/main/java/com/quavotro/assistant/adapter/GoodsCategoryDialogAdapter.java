/*
 * Binds categories into a single-choice pick list that shows the name, the product count and a
 * selected or unselected icon. A tap on an unselected row marks it, clears every other row's flag
 * and redraws the list. The selection state lives in the entities themselves rather than in the
 * adapter.
 */
package com.quavotro.assistant.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavotro.assistant.R;
import com.quavotro.assistant.model.GoodsCategoryEntity;
import com.quavotro.assistant.view.xlistview.BaseListAdapter;

public class GoodsCategoryDialogAdapter extends BaseListAdapter<GoodsCategoryEntity> {
    private Context mContext;

    public GoodsCategoryDialogAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public void bindView(final int position, View convertView, final GoodsCategoryEntity goodsCategoryEntity) {
        final ViewHolder viewHolder = findViewHolder(convertView,
                R.layout.goods_category_dialog_item, ViewHolder.class);
        if (!TextUtils.isEmpty(goodsCategoryEntity.getName())) {
            viewHolder.goods_name.setText(goodsCategoryEntity.getName());
        }
        viewHolder.goods_quantity.setText("共" + goodsCategoryEntity.getProducts() + "件商品");
        // The icon follows the entity's own flag, so the right look is restored when a row view is
        // recycled.
        boolean isSelected = goodsCategoryEntity.isSelected();
        if (isSelected) {
            viewHolder.goods_selected.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.coupons_selected));
        } else {
            viewHolder.goods_selected.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.coupose_unselected));
        }
        viewHolder.goods_dialog_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isSelected = goodsCategoryEntity.isSelected();
                // Tapping the already selected row does nothing, so a tap never clears the
                // selection.
                if (!isSelected) {
                    goodsCategoryEntity.setSelected(true);
                    // Clears all other items by index; for example, tapping row 2 of 4 clears rows
                    // 0, 1 and 3.
                    for (int i = 0; i < getCount(); i++) {
                        if (i != position) {
                            getItem(i).setSelected(false);
                        }
                    }
                    notifyDataSetChanged();
                }
            }
        });
    }

    public static class ViewHolder {
        TextView goods_name;
        TextView goods_quantity;
        ImageView goods_selected;
        RelativeLayout goods_dialog_item;
    }
}
