/*
 * Fills a ListView with the items of one order detail. Each row shows the thumbnail, full name,
 * unit price, quantity and a description shared by all rows. It also shows the original price
 * struck through when it differs from the price, and optional model and color labels. Rows are
 * reused through the convertView pattern: the looked-up views are cached in a ViewHolder stored as
 * the view's tag.
 */
package com.quavotro.assistant.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quavotro.assistant.R;
import com.quavotro.assistant.model.OrderDetailEntity;
import com.quavotro.assistant.util.Utils;

import java.util.List;

public class OrderDetailItemAdapter extends BaseAdapter {
    private Context mContext;
    private List<OrderDetailEntity.DataBean.OrderItemsBean> orderItems;
    /**
     * Shown unchanged in the tip view of every row.
     */
    private String desc;

    public OrderDetailItemAdapter(Context mContext, List<OrderDetailEntity.DataBean.OrderItemsBean> orderItems, String desc) {
        this.desc = desc;
        this.mContext = mContext;
        this.orderItems = orderItems;
    }

    @Override
    public int getCount() {
        return orderItems.size();
    }

    @Override
    public Object getItem(int position) {
        return orderItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the id, so ids are not stable across changes to the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are looked up only when a new row is inflated, and reused rows get their holder
        // from the tag. Every field set below must therefore be reset on each call, or it shows
        // the previous item's value.
        if (convertView == null) {

            holder = new ViewHolder();

            // Inflated with a null parent, so the root's layout params from XML are not resolved
            // against the ListView.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.order_detail_item1_adapter, null);

            holder.detailItemImg = (ImageView) convertView
                    .findViewById(R.id.detail_item_img);
            holder.detailItemDesc = (TextView) convertView
                    .findViewById(R.id.detail_item_desc);
            holder.detailItemFirstPrice = (TextView) convertView
                    .findViewById(R.id.detail_item_first_price);
            holder.detailItemSencondPrice = (TextView) convertView
                    .findViewById(R.id.detail_item_sencond_price);
            holder.detailItemTip = (TextView) convertView
                    .findViewById(R.id.detail_item_tip);
            holder.detailItemCount = (TextView) convertView
                    .findViewById(R.id.detail_item_count);
            holder.order_item_spec = (TextView) convertView
                    .findViewById(R.id.order_item_spec);
            holder.order_item_color = (TextView) convertView
                    .findViewById(R.id.order_item_color);

            convertView.setTag(holder);
        } else {

            holder = (ViewHolder) convertView.getTag();
        }

        holder.detailItemDesc.setText(orderItems.get(position).getFullName());
        Glide.with(mContext).load(orderItems.get(position).getThumbnail())
                .placeholder(R.drawable.no_picture).into(holder.detailItemImg);

        holder.detailItemFirstPrice
                .setText("￥" + Utils.doubleTo2Str(orderItems.get(position).getPrice()));

        // The two doubles are compared exactly. Price 99.0 with original 99.0 hides the second
        // price, while 89.0 with original 99.0 shows the formatted original price.
        if (orderItems.get(position).getPrice() == orderItems.get(position).getOriginalPrice()) {
            holder.detailItemSencondPrice.setVisibility(View.GONE);
        } else {
            holder.detailItemSencondPrice.setVisibility(View.VISIBLE);
            holder.detailItemSencondPrice
                    .setText("￥" + Utils.doubleTo2Str(orderItems.get(position).getOriginalPrice()));
        }

        holder.detailItemCount
                .setText("x" + orderItems.get(position).getQuantity() + "");

        holder.detailItemTip.setText(desc);

        // Both labels are made visible first, because a recycled row may have hidden one. The
        // branches then hide whichever label is empty: spec "XL" with an empty color shows only
        // "型号 :XL", and both empty hides both.
        holder.order_item_spec.setVisibility(View.VISIBLE);
        holder.order_item_color.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(orderItems.get(position).getSpec()) && !TextUtils.isEmpty(orderItems.get(position).getColor())) {
            holder.order_item_spec.setText("型号: " + orderItems.get(position).getSpec() + ";");
            holder.order_item_color.setText("颜色: " + orderItems.get(position).getColor());

        } else if (!TextUtils.isEmpty(orderItems.get(position).getSpec()) && TextUtils.isEmpty(orderItems.get(position).getColor())) {
            holder.order_item_spec.setText("型号 :" + orderItems.get(position).getSpec());
            holder.order_item_color.setVisibility(View.GONE);
        } else if (TextUtils.isEmpty(orderItems.get(position).getSpec()) && !TextUtils.isEmpty(orderItems.get(position).getColor())) {
            holder.order_item_spec.setVisibility(View.GONE);
            holder.order_item_color.setText("颜色: " + orderItems.get(position).getColor());

        } else {
            holder.order_item_spec.setVisibility(View.GONE);
            holder.order_item_color.setVisibility(View.GONE);

        }
        // Applied on every bind. setFlags replaces all paint flags with strike-through plus
        // anti-aliasing, so the original price is always drawn crossed out.
        holder.detailItemSencondPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);  //加中划线
        return convertView;
    }


    static class ViewHolder {
        ImageView detailItemImg;
        TextView detailItemDesc;
        TextView detailItemFirstPrice;
        TextView detailItemSencondPrice;
        TextView detailItemCount;
        TextView detailItemTip;
        TextView order_item_spec;
        TextView order_item_color;
    }
}
