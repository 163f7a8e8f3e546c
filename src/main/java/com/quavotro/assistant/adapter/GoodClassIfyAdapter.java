/*
 * Binds each product of one category to a list row and wires three row actions for the hosting
 * GoodClassIfyActivity. Tapping the row opens GoodsEditorActivity for a result. The preview icon
 * first asks the server for a share URL and then opens that URL in a web view. The share icon
 * hands the product id to one GoodsShareDialog, which the adapter creates once and reuses for
 * every row.
 */
package com.quavotro.assistant.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.yp.BaseWebviewActivity;
import com.quavotro.assistant.activity.good.GoodClassIfyActivity;
import com.quavotro.assistant.activity.good.GoodsEditorActivity;
import com.quavotro.assistant.dialog.GoodsShareDialog;
import com.quavotro.assistant.model.GoodEntity;
import com.quavotro.assistant.model.ShareEntity;
import com.quavotro.assistant.net.BaseRequestListener;
import com.quavotro.assistant.net.XRequest;
import com.quavotro.assistant.util.Utils;
import com.quavotro.assistant.view.xlistview.BaseListAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class GoodClassIfyAdapter extends BaseListAdapter<GoodEntity> {
    private GoodClassIfyActivity activity;
    private GoodsShareDialog dlg;

    public GoodClassIfyAdapter(Context context) {
        super(context);
        // The cast throws ClassCastException for any other Context, so this adapter can only be
        // built inside that activity, which later supplies startActivityForResult, toasts and the
        // support fragment manager.
        activity = (GoodClassIfyActivity) context;
        // A single dialog instance serves all rows, so every share tap reuses it with a different
        // product id.
        dlg = new GoodsShareDialog();
    }

    @Override
    public void bindView(final int position, View convertView, final GoodEntity goods) {
        ViewHolder viewHolder = findViewHolder(convertView, R.layout.goods_category_item_layout,
                ViewHolder.class);
        Utils.loadImage(activity, goods.getThumbnail(), viewHolder.goods_image);
        viewHolder.goods_name.setText(goods.getFullName());
        // The price is appended with no number formatting, just string concatenation after the yen
        // sign.
        viewHolder.goods_price.setText("￥" + goods.getPrice());
        //显示商品市场价格
        Utils.showMarketPrice(goods.getPrice(), goods.getMarketPrice(), viewHolder.market_price);

        viewHolder.goods_sales.setText("销量:" + goods.getSales() + " " + goods.getUnit());
        viewHolder.goods_stack.setText("库存:" + goods.getStock() + " " + goods.getUnit());
        // The modification time is wrapped in a Date and shown as year-month-day in the device's
        // default time zone, with a new formatter built on every bind.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        viewHolder.goods_date.setText(dateFormat.format(new Date(goods.getModify_date())));
        viewHolder.goods_item_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(activity, GoodsEditorActivity.class);
                // The whole entity and this bind's row position go to the editor, which is started
                // with request code 200 so the result returns to this activity.
                intent.putExtra("good", goods);
                intent.putExtra("position", position);
                activity.startActivityForResult(intent, 200);
            }

        });

        viewHolder.preview_view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Map<String, Object> params = new HashMap<String, Object>();
                // The id is sent as a string, together with type=preview, to the same share
                // endpoint that the share icon passes to its dialog.
                params.put("id", "" + goods.getId());
                params.put("type", "preview");
                new XRequest(activity, "member/product/share.jhtml", "GET", params).setOnRequestListener(
                        new BaseRequestListener<ShareEntity>() {
                            @Override
                            public void success(ShareEntity shareEntity) {
                                // The web view opens only after the server returns a URL, and its
                                // title is the product's full name.
                                Intent intent = new Intent();
                                intent.setClass(activity, BaseWebviewActivity.class);
                                intent.putExtra("title", goods.getFullName());
                                intent.putExtra("url", shareEntity.getUrl());
                                activity.startActivity(intent);
                            }

                            @Override
                            public void fail(int code) {
                                // On any failure code the user sees only a toast and nothing
                                // opens.
                                activity.showToast("获取地址失败！");
                            }
                        }).execute();
            }

        });

        viewHolder.share.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Passes the id as a string, a false flag and the share endpoint path to the
                // shared dialog, which is shown through the activity's support fragment manager.
                dlg.showDialog(activity.getSupportFragmentManager(), "" + goods.getId(), false, "member/product/share.jhtml");
            }
        });
    }

    public static class ViewHolder {
        ImageView goods_image;
        TextView goods_name;
        TextView goods_price;
        TextView goods_stack;
        TextView goods_date;
        TextView goods_sales;
        LinearLayout goods_item_layout;
        TextView market_price;
        ImageView preview_view, share;
    }
}
