/*
 * Lists GiftManagerEntity products inside an AddGiftActivity, in one of two modes chosen by the
 * type string. In "activity_goods" mode each row shows its first promotion name other than 限时折扣.
 * Tapping the row opens ChooseBuyActivity for result with request code 200, unless such a
 * promotion label is visible. In any other mode the row shows an add button; after confirmation it
 * posts the product id to member/gift/add.jhtml and removes the row on success. The promotion
 * label's visibility, set during binding, is what the click handler later reads to decide whether
 * the product already has a buy-gift promotion.
 */
package com.quavotro.assistant.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.BaseActivity;
import com.quavotro.assistant.activity.marketing.AddGiftActivity;
import com.quavotro.assistant.activity.marketing.ChooseBuyActivity;
import com.quavotro.assistant.dialog.TDialog;
import com.quavotro.assistant.json.ResponseParser;
import com.quavotro.assistant.json.StringResponse;
import com.quavotro.assistant.model.GiftManagerEntity;
import com.quavotro.assistant.net.HttpRequest;
import com.quavotro.assistant.net.XRequest;
import com.quavotro.assistant.util.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 活动商品选择适配器
 */
public class AddGiftAdapter extends BaseAdapter{
    /**
     * Must be an AddGiftActivity; the constructor casts it at once, so any other Context throws
     * there.
     */
    private Context mConext;
    private List<GiftManagerEntity> list;
    private AddGiftActivity activity;
    /**
     * Compared with "activity_goods" on every bind and every row tap, so it must not be null or
     * equals throws NullPointerException.
     */
    private String type;

    public AddGiftAdapter(Context context,List<GiftManagerEntity> list,String type){
        mConext = context;
        this.list = list;
        this.type = type;
        activity = (AddGiftActivity)mConext;
    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (convertView==null){
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mConext).inflate(R.layout.add_gift_item,null);
            viewHolder.goodsInfo = (TextView) convertView.findViewById(R.id.goods_info);
            viewHolder.goodsImage = (ImageView) convertView.findViewById(R.id.goods_image);
            viewHolder.goodsPrice = (TextView) convertView.findViewById(R.id.goods_price);
            viewHolder.goodsBeforePrice = (TextView) convertView.findViewById(R.id.goods_before_price);
            viewHolder.goodsActivity = (TextView) convertView.findViewById(R.id.goods_activity1);
            viewHolder.goodsTime = (TextView) convertView.findViewById(R.id.activity_time);
            viewHolder.goodsrepertory = (TextView) convertView.findViewById(R.id.repertory);
            viewHolder.goodsSales = (TextView) convertView.findViewById(R.id.total_sales);
            viewHolder.imageRight = (ImageView) convertView.findViewById(R.id.arrow_right);
            viewHolder.giftAdd = (TextView)convertView.findViewById(R.id.gift_add);
            viewHolder.addGiftLayout = (LinearLayout)convertView.findViewById(R.id.add_gift_layout);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Glide is bound to the activity field, which is the same object as mConext after the
        // constructor's cast.
        Glide.with(activity).load(list.get(position).getThumbnail()).into(viewHolder.goodsImage);
        if (!TextUtils.isEmpty(list.get(position).getFullName())){
            viewHolder.goodsInfo.setText(list.get(position).getFullName());
        }else{
            viewHolder.goodsInfo.setText("");
        }
        viewHolder.goodsPrice.setText("￥"+Utils.doubleTo2Str(list.get(position).getPrice()));
        viewHolder.goodsBeforePrice.setText("￥"+Utils.doubleTo2Str(list.get(position).getMarketPrice()));
        // In activity_goods mode the arrow is shown and the add button is hidden. Every other type
        // does the reverse and also keeps the promotion label hidden.
        if (type.equals("activity_goods")){
            viewHolder.giftAdd.setVisibility(View.GONE);
            viewHolder.imageRight.setVisibility(View.VISIBLE);
            if (list.get(position).getPromotions()!=null&&list.get(position).getPromotions().size()!=0){
                // The label starts hidden and is shown only when a qualifying name is found. If
                // every promotion is named 限时折扣, for example a list holding just that one, the
                // label stays INVISIBLE and the product counts as free to choose.
                viewHolder.goodsActivity.setVisibility(View.INVISIBLE);
                // Example: promotions named 限时折扣, A, B show A and stop, because break keeps the
                // first match.
                for (int i = 0; i < list.get(position).getPromotions().size(); i++){
                    String name = list.get(position).getPromotions().get(i).getName();
                    if (!"限时折扣".equals(name)){
                        viewHolder.goodsActivity.setText(name);
                        viewHolder.goodsActivity.setVisibility(View.VISIBLE);
                        break;
                    }
                }
            }else{
                viewHolder.goodsActivity.setVisibility(View.INVISIBLE);
            }
        }else{
            viewHolder.giftAdd.setVisibility(View.VISIBLE);
            viewHolder.imageRight.setVisibility(View.GONE);
            viewHolder.goodsActivity.setVisibility(View.INVISIBLE);
        }
        // These prefixed sales and stock texts are the exact strings later forwarded to
        // ChooseBuyActivity.
        viewHolder.goodsSales.setText("总销量"+list.get(position).getSales());
        viewHolder.goodsrepertory.setText("库存"+list.get(position).getStock());


        // The modify date is epoch milliseconds formatted to the day in the device's default time
        // zone, unlike the fixed Asia/Shanghai zone in ActivityNameAdapter.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        viewHolder.goodsTime.setText(sdf.format(new Date(list.get(position).getModify_date())));
        // A final copy, so the click listener reads the views of the row it was bound to.
        final ViewHolder holder = viewHolder;
        viewHolder.addGiftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Row taps do nothing outside activity_goods mode; there the add button is the
                // only action.
                if (type.equals("activity_goods")){
                    // Depends on the binding step above: a visible label means a promotion other
                    // than 限时折扣 exists, so the product is refused.
                    if (holder.goodsActivity.getVisibility()==View.VISIBLE){
                        activity.showToast("该商品已经设置了买赠活动");
                    }else{
                        Intent intent = new Intent(activity,ChooseBuyActivity.class);
                        // The extras carry the displayed, already formatted texts with currency
                        // sign and labels, plus the raw thumbnail value and the id as a string.
                        intent.putExtra("goods_name",holder.goodsInfo.getText().toString());
                        intent.putExtra("goods_price",holder.goodsPrice.getText().toString());
                        intent.putExtra("goods_before_price",holder.goodsBeforePrice.getText().toString());
                        intent.putExtra("goods_sales",holder.goodsSales.getText().toString());
                        intent.putExtra("goods_stock",holder.goodsrepertory.getText().toString());
                        intent.putExtra("goods_image",list.get(position).getThumbnail());
                        intent.putExtra("id",""+list.get(position).getId());
                        // Started for result with request code 200, so the return is delivered to
                        // the hosting AddGiftActivity.
                        activity.startActivityForResult(intent,200);
                    }
                }
            }
        });
        viewHolder.giftAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new TDialog.Builder(activity).setTitle("提示")
                        .setMessage("是否确定添加")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // The add request is sent only after the user confirms.
                                addGift(position);
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();

            }
        });
        return convertView;
    }
    /**
     * goodsrepertory holds the stock text and imageRight holds the arrow view.
     */
    class ViewHolder{
        TextView goodsInfo;
        ImageView goodsImage;
        TextView goodsPrice;
        TextView goodsBeforePrice;
        TextView goodsSales;
        TextView goodsrepertory;
        TextView goodsActivity;
        TextView goodsTime;
        TextView giftAdd;
        ImageView imageRight;
        LinearLayout addGiftLayout;
    }

    /**
     * 添加赠品
     */
    private void addGift(final int position){
        // A product already flagged as a gift is refused locally, and no request is sent.
        if (list.get(position).isGift()){
            activity.showToast("该商品已经设置了买赠活动");
            return;
        }
        // The entity itself is kept, not just the position, so the success callback removes this
        // object even if the list shifted while the request was in flight.
        final GiftManagerEntity gift = list.get(position);
        Map<String, Object> params = new HashMap<>();
        // The id is sent as a string parameter.
        params.put("id", "" + list.get(position).getId());
        new XRequest(activity, "member/gift/add.jhtml","POST",params).setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity activity, String result) {
                // A null parse result and onFail both end in the generic network-error toast; a
                // parsed reply whose type is not success shows the server's message content
                // instead.
                StringResponse response = ResponseParser.toStringResponse(result);
                if (response!=null){
                    if ("success".equals(response.getMessage().getType())){
                        // On success the row disappears: the entity is removed from the shared
                        // list and the adapter refreshes.
                        list.remove(gift);
                        notifyDataSetChanged();
                    }else{
                        activity.showToast(response.getMessage().getContent());
                    }
                }else{
                    activity.showToast(activity.getResources().getString(R.string.network_error));
                }
            }

            @Override
            public void onFail(BaseActivity activity, int errCode) {
                activity.showToast(activity.getResources().getString(R.string.network_error));
            }
        }).execute();
    }

}
