/*
 * Binds a list of BuyGiftEntity buy-and-gift promotions to rows of R.layout.activity_name_item.
 * Each row shows the product image, name, price, market price, purchase limit, gift name,
 * promotion name and a date range in Shanghai time. The delete area checks the stored user role,
 * asks for confirmation and then hands the row position to the hosting BuyGiftActivity's
 * activityDelete. The share area starts SharedToWXActivity with the product id. The adapter reads
 * the caller's list directly, so the caller must call notifyDataSetChanged after changing it.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.SharedToWXActivity;
import com.quavotro.assistant.activity.marketing.BuyGiftActivity;
import com.quavotro.assistant.dialog.TDialog;
import com.quavotro.assistant.model.BuyGiftEntity;
import com.quavotro.assistant.util.SharedUtil;
import com.quavotro.assistant.util.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * 购物赠送活动名称适配器
 */
public class ActivityNameAdapter extends BaseAdapter{
    /**
     * Must be a BuyGiftActivity, because both branches of the delete click cast it to that type;
     * any other Context throws ClassCastException on tap.
     */
    private Context mContext;
    /**
     * Stored as given and read live by getCount and getView, so the list belongs to the caller.
     */
    private List<BuyGiftEntity> list;
    public ActivityNameAdapter(Context context,List<BuyGiftEntity> list){
        mContext = context;
        this.list = list;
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
        // Row ids are plain positions, so they shift whenever an item before them is removed.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A new row is inflated and its views are looked up once. A recycled convertView brings
        // back its ViewHolder through the tag, so every field below is reset on each bind, or text
        // from another row would remain.
        if (convertView==null){
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_name_item,null);
            viewHolder.goodsInfo = (TextView) convertView.findViewById(R.id.goods_info);
            viewHolder.goodsImage = (ImageView) convertView.findViewById(R.id.goods_image);
            viewHolder.goodsPrice = (TextView) convertView.findViewById(R.id.goods_price);
            viewHolder.goodsBeforePrice = (TextView) convertView.findViewById(R.id.goods_before_price);
            viewHolder.goodsLimitQuantity = (TextView) convertView.findViewById(R.id.limit_quantity);
            viewHolder.goodsActivity = (TextView) convertView.findViewById(R.id.goods_activity1);
            viewHolder.goodsSize = (TextView) convertView.findViewById(R.id.gift_name);
            viewHolder.goodsTime = (TextView) convertView.findViewById(R.id.activity_time);
            viewHolder.delete_fragment = (FrameLayout) convertView.findViewById(R.id.delete_fragment);
            viewHolder.social_share_fragment = (FrameLayout) convertView.findViewById(R.id.social_share_fragment);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Glide loads the thumbnail into this row's ImageView, and a new request on a recycled
        // view replaces the earlier one.
        Glide.with(mContext).load(list.get(position).getThumbnail()).into(viewHolder.goodsImage);
        // The full name is set only when it is non-empty. Otherwise the TextView is cleared, so a
        // recycled row shows no earlier text.
        if (!TextUtils.isEmpty(list.get(position).getFullName())){
            viewHolder.goodsInfo.setText(list.get(position).getFullName());
        }else {
            viewHolder.goodsInfo.setText("");
        }
        // Both prices go through Utils.doubleTo2Str with a yuan sign in front; the second is the
        // market price, shown as the before-price.
        viewHolder.goodsPrice.setText("￥"+Utils.doubleTo2Str(list.get(position).getPrice()));
        viewHolder.goodsBeforePrice.setText("￥"+Utils.doubleTo2Str(list.get(position).getMarketPrice()));
        viewHolder.goodsLimitQuantity.setText("限购："+list.get(position).getMaximumQuantity());


        // Begin and end dates are epoch milliseconds rendered to the hour in Asia/Shanghai
        // whatever the device zone. The label is built as begin时至end时, so the two-digit hour is
        // followed by the hour character.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH");
        sdf.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        String beginTime = sdf.format(new Date(list.get(position).getBeginDate()));
        String endTime = sdf.format(new Date(list.get(position).getEndDate()));
        viewHolder.goodsTime.setText(beginTime+"时"+"至"+endTime+"时");
        viewHolder.goodsSize.setText(list.get(position).getGiftFullName());
        viewHolder.goodsActivity.setText(list.get(position).getName());
        viewHolder.delete_fragment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a role text containing one of the two listed role names gets the
                // confirmation dialog; any other role gets the no-permission toast and nothing is
                // deleted.
                String role = SharedUtil.getString("user_role");
                if (role.contains("店主") || role.contains("店长")){
                    final TDialog.Builder builder = new TDialog.Builder(mContext);
                    builder.setMessage("是否删除");
                    builder.setTitle("提示");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // The adapter removes nothing itself; it passes the position captured
                            // when this row was bound to the activity's activityDelete.
                            BuyGiftActivity buyGiftActivity = (BuyGiftActivity) mContext;
                            buyGiftActivity.activityDelete(position);

                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                }else{
                    BuyGiftActivity buyGiftActivity = (BuyGiftActivity) mContext;
                    buyGiftActivity.showToast(mContext.getResources().getString(R.string.no_permissions_operation));
                }
            }
        });

        viewHolder.social_share_fragment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entity is read again at click time by the captured position, and only its
                // product id is forwarded.
                BuyGiftEntity data = list.get(position);
                Intent intent = new Intent(mContext, SharedToWXActivity.class);
                intent.putExtra("productId",data.getProductId());
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }
    /**
     * Caches a row's child views so findViewById runs only at inflation; goodsSize holds the gift
     * name view (R.id.gift_name).
     */
    class ViewHolder{
        TextView goodsInfo;
        ImageView goodsImage;
        TextView goodsPrice;
        TextView goodsBeforePrice;
        TextView goodsLimitQuantity;
        TextView goodsActivity;
        TextView goodsTime;
        TextView goodsSize;
        FrameLayout delete_fragment;
        FrameLayout social_share_fragment;
    }
}
