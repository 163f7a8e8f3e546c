/*
 * Shows gift items (GiftManagerEntity) in a BaseAdapter and lets users whose role contains "店主" or
 * "店长" delete them. getView recycles rows through a ViewHolder tag, fills the image, name, current
 * and original price, modify date, sales and stock, and wires the delete button. A confirmed
 * delete calls delete, which posts the item id to the server and parses the reply. On a "success"
 * type it removes the item and refreshes the list itself. The constructor's context must be a
 * BuyGiftActivity, since it is cast for requests, dialogs and toasts.
 */
package com.quavotro.assistant.adapter;

import android.content.Context;
import android.content.DialogInterface;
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
import com.quavotro.assistant.activity.BaseActivity;
import com.quavotro.assistant.activity.marketing.BuyGiftActivity;
import com.quavotro.assistant.dialog.TDialog;
import com.quavotro.assistant.json.ResponseParser;
import com.quavotro.assistant.json.StringResponse;
import com.quavotro.assistant.model.GiftManagerEntity;
import com.quavotro.assistant.net.HttpRequest;
import com.quavotro.assistant.net.XRequest;
import com.quavotro.assistant.util.SharedUtil;
import com.quavotro.assistant.util.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GiftManagerAdapter extends BaseAdapter {

    private List<GiftManagerEntity> list;
    private Context mContext;
    private BuyGiftActivity activity;

    public GiftManagerAdapter(Context mContext, List<GiftManagerEntity> list) {
        this.list = list;
        this.mContext = mContext;
        // The cast runs once, here, so passing any other Context fails with a ClassCastException
        // at construction.
        activity = (BuyGiftActivity) mContext;
    }

    /**
     * The item is captured before the request starts and is later removed by object, so the
     * removal on success does not depend on the position still pointing at it.
     */
    private void delete(final int position) {
        Map<String, Object> params = new HashMap<>();
        final GiftManagerEntity item = list.get(position);
        params.put("id", list.get(position).getId() + "");

        XRequest request = new XRequest(activity, "member/gift/delete.jhtml", "POST", params);
        request.setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity mActivity, String json) {
                //{"message":{"type":"success","content":""}}
                StringResponse response = ResponseParser.toStringResponse(json);
                // A reply that parses to null is dropped without feedback. Otherwise only type
                // "success" removes the row and redraws it; any other type shows the server's
                // message content as a toast, following the reply shape sketched above.
                if (response != null) {

                    if ("success".equals(response.getMessage().getType())) {  //成功
                        list.remove(item);
                        GiftManagerAdapter.this.notifyDataSetChanged();
                    } else {
                        activity.showToast(response.getMessage().getContent());
                    }
                }
            }

            @Override
            public void onFail(BaseActivity mActivity, int code) {

            }
        }).execute();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as IDs, so IDs are not stable across deletes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // The first use of a row inflates gift_manager_item and caches its views in the tag;
        // recycled rows reuse them.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.gift_manager_item, null);
            viewHolder = new ViewHolder();
            viewHolder.goodsInfo = (TextView) convertView.findViewById(R.id.goods_info);
            viewHolder.goodsImage = (ImageView) convertView.findViewById(R.id.goods_image);
            viewHolder.goodsPrice = (TextView) convertView.findViewById(R.id.goods_price);
            viewHolder.goodsBeforePrice = (TextView) convertView.findViewById(R.id.goods_before_price);
            viewHolder.goodsTime = (TextView) convertView.findViewById(R.id.activity_time);
            viewHolder.priceBeforeLayout = (FrameLayout) convertView.findViewById(R.id.price_before_layout);
            viewHolder.repertory = (TextView) convertView.findViewById(R.id.repertory);
            viewHolder.totalSales = (TextView) convertView.findViewById(R.id.total_sales);
            viewHolder.giftDelete = (TextView) convertView.findViewById(R.id.gift_delete);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        //商品图片
        Glide.with(mContext)
                .load(list.get(position).getThumbnail()).into(viewHolder.goodsImage);
        //商品名称
        if (!TextUtils.isEmpty(list.get(position).getFullName())) {
            viewHolder.goodsInfo.setText(list.get(position).getFullName());
        } else {
            viewHolder.goodsInfo.setText("");
        }
        //现价
        viewHolder.goodsPrice.setText("￥" + Utils.doubleTo2Str(list.get(position).getPrice()));
        // The original-price block is hidden only when the formatted market price comes back
        // empty; INVISIBLE keeps its space in the row.
        if (TextUtils.isEmpty(Utils.doubleTo2Str(list.get(position).getMarketPrice()))) {
            viewHolder.priceBeforeLayout.setVisibility(View.INVISIBLE);
        } else {
            //原价
            viewHolder.goodsBeforePrice.setText("￥" + Utils.doubleTo2Str(list.get(position).getMarketPrice()));
        }


        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // The modify date is taken as epoch milliseconds and shown as year-month-day in the device
        // time zone.
        viewHolder.goodsTime.setText(sdf.format(new Date(list.get(position).getModify_date())));
        viewHolder.totalSales.setText("总销量" + list.get(position).getSales());
        viewHolder.repertory.setText("库存" + list.get(position).getStock());
        // A fresh listener is set on every bind, so the click deletes the position this row shows
        // now, not one from before recycling.
        viewHolder.giftDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String roles = SharedUtil.getString("user_role");


                // Delete rights come from a substring match on the "user_role" value. Only roles
                // containing "店主" or "店长" get the confirm dialog; others see the
                // no_permissions_operation string.
                if (roles.contains("店主") || roles.contains("店长")) {
                    TDialog.Builder builder = new TDialog.Builder(activity);
                    builder.setMessage("是否删除");
                    builder.setTitle("提示");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // The dialog closes before the request starts, and delete runs with
                            // the position captured at bind time.
                            dialogInterface.dismiss();
                            //确认之后
                            delete(position);
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                    builder.create().show();
                } else {
                    activity.showToast(activity.getResources().getString(R.string.no_permissions_operation));
                }


            }
        });

        return convertView;
    }

    class ViewHolder {
        ImageView goodsImage;   //商品图片
        TextView goodsInfo;     //商品名称
        TextView goodsPrice;    //商品现价
        TextView goodsBeforePrice; //商品原价
        TextView goodsTime;       //开始时间
        FrameLayout priceBeforeLayout; //商品原价和划线布局
        TextView repertory;         //库存
        TextView totalSales;        //总销量
        TextView giftDelete;        //礼品删除

    }
}
