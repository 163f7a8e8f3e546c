/*
 * Shows a list of goods as rows, each with image, name, current and market price, first promotion
 * name, total sales, stock and last modify time. getView reuses rows through a ViewHolder kept in
 * the view's tag and fills every field from the entity at the given position. Tapping a row's
 * add-gift area either shows a toast, when the goods already has a promotion, or opens
 * ChooseBuyActivity with the row's shown texts and id. That screen reports back to the hosting
 * SearchGiftActivity with request code 200, so the context passed in must be that activity.
 */
package com.quavotro.assistant.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.marketing.ChooseBuyActivity;
import com.quavotro.assistant.activity.marketing.SearchGiftActivity;
import com.quavotro.assistant.model.GiftManagerEntity;
import com.quavotro.assistant.util.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SearchGiftAdapter extends BaseAdapter{
    private Context mContext;
    private List<GiftManagerEntity> list;
    private String type;
    private SearchGiftActivity activity;
    public SearchGiftAdapter(Context mContext,String type,List<GiftManagerEntity> list){
        this.mContext=mContext;
        this.type=type;
        this.list=list;
        // This cast throws ClassCastException unless the context is a SearchGiftActivity; the
        // adapter needs it for showToast and startActivityForResult.
        activity= (SearchGiftActivity) mContext;
        Log.e("SearchGiftAdapter",type);
    }
    @Override
    public int getCount() {
        // The list reference is kept as given, so the count follows the caller's list whenever the
        // view is refreshed.
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an item's id changes when items before it are added
        // or removed.
        return i;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null){
            viewHolder=new ViewHolder();
            // Inflating with a null parent means the layout_* attributes on the item layout's root
            // are not applied.
            view= LayoutInflater.from(mContext).inflate(R.layout.add_gift_item,null);
            viewHolder.goodsInfo=view.findViewById(R.id.goods_info);
            viewHolder.goodsImage=view.findViewById(R.id.goods_image);
            viewHolder.goodsPrice=view.findViewById(R.id.goods_price);
            viewHolder.goodsBeforePrice=view.findViewById(R.id.goods_before_price);
            viewHolder.goodsActivity=view.findViewById(R.id.goods_activity1);
            viewHolder.goodsTime=view.findViewById(R.id.activity_time);
            viewHolder.goodsrepertory=view.findViewById(R.id.repertory);
            viewHolder.goodsSales=view.findViewById(R.id.total_sales);
            viewHolder.imageRight=view.findViewById(R.id.arrow_right);
            viewHolder.giftAdd=view.findViewById(R.id.gift_add);
            viewHolder.addGiftLayout=view.findViewById(R.id.add_gift_layout);
            view.setTag(viewHolder);
        }else {
            viewHolder= (ViewHolder) view.getTag();
        }

        Glide.with(mContext).load(list.get(position).getThumbnail()).into(viewHolder.goodsImage);
        // An empty name clears the text, so a recycled row does not keep the name it showed
        // before.
        if (!TextUtils.isEmpty(list.get(position).getFullName())) {
            viewHolder.goodsInfo.setText(list.get(position).getFullName());
        } else {
            viewHolder.goodsInfo.setText("");
        }
        viewHolder.goodsPrice.setText("￥" + Utils.doubleTo2Str(list.get(position).getPrice()));
        viewHolder.goodsBeforePrice.setText("￥" + Utils.doubleTo2Str(list.get(position).getMarketPrice()));
        // In this search list the gift marker is always hidden and the arrow always shown, set on
        // each bind.
        viewHolder.giftAdd.setVisibility(View.GONE);
        viewHolder.imageRight.setVisibility(View.VISIBLE);
        // Null or empty promotions hide the badge with INVISIBLE, not GONE, so it still takes its
        // space and rows keep the same height.
        if (list.get(position).getPromotions()!=null&&list.get(position).getPromotions().size()!=0){
            viewHolder.goodsActivity.setVisibility(View.VISIBLE);
            viewHolder.goodsActivity.setText(list.get(position).getPromotions().get(0).getName());
        }else {
            viewHolder.goodsActivity.setVisibility(View.INVISIBLE);
        }
        viewHolder.goodsSales.setText("总销量"+list.get(position).getSales());
        viewHolder.goodsrepertory.setText("库存"+list.get(position).getStock());
        // getModify_date is read as epoch milliseconds, and this pattern keeps only the hour and
        // drops minutes and seconds; the formatter uses the device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH");
        viewHolder.goodsTime.setText(sdf.format(new Date(list.get(position).getModify_date())));
        // The anonymous listener needs a final reference, and because a new listener replaces the
        // old one on every bind, these views hold this position's texts when clicked.
        final ViewHolder holder=viewHolder;
        viewHolder.addGiftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This uses the same test as the badge, so a row that shows a promotion name gives
                // the toast instead of opening the next screen.
                if (list.get(position).getPromotions()!=null&&list.get(position).getPromotions().size()!=0){
                    activity.showToast("该商品已经设置了买赠活动");
                }else {
                    Intent intent = new Intent(activity, ChooseBuyActivity.class);
                    // The extras carry the shown strings, not raw numbers: the price comes with
                    // its "￥" prefix, and sales and stock come with their labels.
                    intent.putExtra("goods_name", holder.goodsInfo.getText().toString());
                    intent.putExtra("goods_price", holder.goodsPrice.getText().toString());
                    intent.putExtra("goods_before_price", holder.goodsBeforePrice.getText().toString());
                    intent.putExtra("goods_sales", holder.goodsSales.getText().toString());
                    intent.putExtra("goods_stock", holder.goodsrepertory.getText().toString());
                    intent.putExtra("goods_image", list.get(position).getThumbnail());
                    // The id is sent as a String extra, built by concatenation.
                    intent.putExtra("id", "" + list.get(position).getId());
                    activity.startActivityForResult(intent, 200);
                }
            }
        });
        return view;
    }
    class ViewHolder {
        TextView goodsInfo,goodsPrice,goodsBeforePrice,goodsActivity,goodsTime,goodsrepertory,goodsSales,giftAdd;
        ImageView goodsImage,imageRight;
        LinearLayout addGiftLayout;
    }
}
