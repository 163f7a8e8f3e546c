/*
 * Feeds an AdapterView, such as a ListView, with one row per GoodEntity in the given list. getView
 * inflates item_discount_goods only when there is no row to recycle, and caches its views in a
 * ViewHolder kept in the row tag. It then fills the image, name, prices, sales, stock, modify date
 * and a discount badge from the entity at that position.
 */
package com.quavotro.assistant.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quavotro.assistant.R;
import com.quavotro.assistant.model.GoodEntity;
import com.quavotro.assistant.model.PromotionsEntity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class DiscountGoodsAdapter extends BaseAdapter {

    //商品模型
    private List<GoodEntity> list;
    private Context mConext;

    public DiscountGoodsAdapter(Context context, List<GoodEntity> list) {
        this.mConext = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // The list is held by reference, not copied, so the caller's edits change the count once
        // the adapter is notified.
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the ID, so IDs are not stable across inserts or removals.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {

        ViewHolder viewHolder;
        // A null convertView means there is no row to recycle. In that case the layout is
        // inflated, its views are looked up once and the holder is parked in the tag; recycled
        // rows fetch it back instead of searching again.
        if (convertView == null) {

            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mConext).inflate(R.layout.item_discount_goods, null);
            viewHolder.imgGood = (ImageView) convertView.findViewById(R.id.img_good);
            viewHolder.txvGoodName = (TextView) convertView.findViewById(R.id.txv_good_name);
            viewHolder.txvGoodPrice = (TextView) convertView.findViewById(R.id.txv_good_price);
            viewHolder.txvGoodMarketPrice = (TextView) convertView.findViewById(R.id.txv_good_market_price);

            viewHolder.txvDiscount = (TextView) convertView.findViewById(R.id.txv_discount);
            viewHolder.txvSale = (TextView) convertView.findViewById(R.id.txv_sale);
            viewHolder.txvStock = (TextView) convertView.findViewById(R.id.txv_stock);
            viewHolder.txvTime = (TextView) convertView.findViewById(R.id.txv_time);
            viewHolder.linearItem = (LinearLayout) convertView.findViewById(R.id.linear_item);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        GoodEntity good = list.get(position);

        // A null entry skips all binding, so a recycled row keeps whatever it showed before.
        if (good != null) {
            Glide.with(mConext)
                    .load(good.getThumbnail())//图片链接或者地址
                    .placeholder(R.mipmap.no_picture)
                    .into(viewHolder.imgGood);

            viewHolder.txvGoodName.setText(good.getFullName());

            viewHolder.txvGoodPrice.setText("¥" + good.getPrice());
            viewHolder.txvGoodMarketPrice.setText("  ¥" + good.getMarketPrice() + "  ");
            // setFlags replaces the paint flags, so anti-aliasing is set together with the
            // strike-through line.
            viewHolder.txvGoodMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

            // The crossed-out market price shows only when it is above the selling price. Both
            // branches set visibility because the row may be recycled from another item.
            if (good.getPrice() >= good.getMarketPrice()) {
                viewHolder.txvGoodMarketPrice.setVisibility(View.GONE);
            } else {
                viewHolder.txvGoodMarketPrice.setVisibility(View.VISIBLE);
            }

            // Prefixing "" turns the count into a String, so setText never reads a numeric value
            // as a string resource ID.
            viewHolder.txvSale.setText("" + good.getSales());
            viewHolder.txvStock.setText("" + good.getStock());
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            // The modify date is taken as epoch milliseconds and shown as year-month-day in the
            // device time zone.
            viewHolder.txvTime.setText(sdf.format(new Date(good.getModify_date())));

            // Only a promotion named "限时折扣" shows the badge. The first match sets its text and
            // returns at once. Each non-matching promotion before it hides the badge, as does a
            // null or empty promotion list.
            if (good.getPromotions() != null && good.getPromotions().size() > 0) {

                for (int i = 0; i < good.getPromotions().size(); i++) {
                    PromotionsEntity promotion = good.getPromotions().get(i);

                    if ("限时折扣".equals(promotion.getName())) {
                        viewHolder.txvDiscount.setText(promotion.getName());
                        viewHolder.txvDiscount.setVisibility(View.VISIBLE);
                        return convertView;
                    } else {
                        viewHolder.txvDiscount.setVisibility(View.GONE);
                    }
                }
            } else {
                viewHolder.txvDiscount.setVisibility(View.GONE);
            }

        }


        return convertView;
    }

    class ViewHolder {
        ImageView imgGood;        //商品图片
        TextView txvGoodName;     //商品名
        TextView txvGoodPrice;    //商品价格
        TextView txvGoodMarketPrice;    //商品原价

        LinearLayout linearItem;
        TextView txvDiscount;   //商品折扣
        TextView txvSale;       //商品销量
        TextView txvStock;      //商品库存
        TextView txvTime;       //商品修改时间
    }
}
