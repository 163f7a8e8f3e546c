/*
 * Turns a list of GoodEntity products into list rows. A row is inflated only when no recycled view
 * is passed, and its ViewHolder is reused from the view tag. Each bind loads the thumbnail, then
 * writes the name, price, market price, sales with unit and the getMakeMoney amount, all money
 * values through one DecimalFormat.
 */
package com.quavotro.assistant.adapter.ypadapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavotro.assistant.R;
import com.quavotro.assistant.model.GoodEntity;
import com.quavotro.assistant.util.Utils;

import java.text.DecimalFormat;
import java.util.List;

public class GoodsListAdapter extends BaseAdapter {

    private Context context;
    private List<GoodEntity> mlist;

    public GoodsListAdapter(Context context, List<GoodEntity> list){
        this.context = context;
        this.mlist = list;
    }

    @Override
    public int getCount() {
        return mlist.size();
    }

    @Override
    public Object getItem(int i) {
        return mlist.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so rows can only be told apart by position.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = View.inflate(viewGroup.getContext(), R.layout.item_goods_list, null);
            holder = new ViewHolder();
            holder.img_good = (ImageView) view.findViewById(R.id.img_good);
            holder.txv_good_name = (TextView) view.findViewById(R.id.txv_good_name);
            holder.txv_good_price = (TextView) view.findViewById(R.id.txv_good_price);
            holder.txv_good_market_price = (TextView) view.findViewById(R.id.txv_good_market_price);
            holder.txv_sale = (TextView) view.findViewById(R.id.txv_sale);
            holder.txv_price = (TextView) view.findViewById(R.id.txv_price);
            holder.txv_stock = (TextView) view.findViewById(R.id.txv_stock);
            holder.ck_checkbox = (ImageView) view.findViewById(R.id.ck_checkbox);
            view.setTag(holder);
        }else {
            holder = (ViewHolder) view.getTag();
        }
        GoodEntity good = mlist.get(i);
        Utils.loadImage(context, good.getThumbnail(), holder.img_good, R.mipmap.no_picture);
        holder.txv_good_name.setText(good.getFullName());
        // The pattern keeps up to four decimals, with no trailing zeros or grouping: 12.50 prints
        // "12.5", 3.14159 prints "3.1416" and 1234 prints "1234".
        DecimalFormat df = new DecimalFormat("###.####");
        holder.txv_good_price.setText("¥"+df.format(good.getPrice()));
        // The struck-through market price is hidden only when it equals the selling price.
        // Visibility is set on every bind, so a recycled row never keeps the state of its previous
        // item.
        holder.txv_good_market_price.setVisibility(good.getPrice()==good.getMarketPrice()?View.GONE:View.VISIBLE);
        holder.txv_good_market_price.setText("  ¥"+df.format(good.getMarketPrice())+"  ");
        // setFlags replaces the paint's whole flag set, leaving only strike-through and
        // anti-aliasing.
        holder.txv_good_market_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //中横线
        holder.txv_sale.setText(good.getSales()+good.getUnit()); //销量后面加上单位
        // The field named for stock shows the getMakeMoney value, formatted like the prices.
        holder.txv_stock.setText("¥"+df.format(good.getMakeMoney()));
        return view;
    }
    class ViewHolder {
        ImageView img_good;

        TextView txv_good_name;

        TextView txv_good_price;
        TextView txv_good_market_price;

        TextView txv_sale;

        TextView txv_price;

        TextView txv_stock;
        ImageView ck_checkbox;
    }

}
