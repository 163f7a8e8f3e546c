/*
 * Fills shop rows with rating, address, short name, product count, commission percentage, main
 * category, thumbnail and a strip of promotion icons. Tapping a row opens UnionGoodsActivity with
 * the shop id and the fromChat flag. In chat mode it also finishes the current activity, which
 * must then be a BaseActivity. The promotion strip is cleared and rebuilt on each bind, with icons
 * looked up by promotion type in Constant.promoptionsIcon.
 */
package com.quavotro.assistant.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.quavotro.assistant.Constant;
import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.BaseActivity;
import com.quavotro.assistant.activity.UnionGoodsActivity;
import com.quavotro.assistant.model.PromotionsEntity;
import com.quavotro.assistant.model.ShareStore;
import com.quavotro.assistant.util.Utils;
import com.quavotro.assistant.view.xlistview.BaseListAdapter;

public class ShareStoreAdapter extends BaseListAdapter<ShareStore> {
    private boolean fromChat =false;

    public ShareStoreAdapter(Context ctx,boolean fromchat) {
        super(ctx);
        this.fromChat = fromchat;
    }

    @Override
    public View getEmptyView() {
        return LayoutInflater.from(context).inflate(R.layout.share_empty_layout, null);
    }

    @Override
    public void bindView(int position, View view, final ShareStore share) {
        Holder h= findViewHolder(view, R.layout.item_share_store, Holder.class);
        //设置评分
        int bmpH = BitmapFactory.decodeResource(context.getResources(), R.drawable.aixin_hui).getHeight();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, bmpH);
        params.setMargins(10, 10, 0, 0);
        h.rating.setLayoutParams(params);//整体高度
        // Only a negative grade hides the rating bar; a grade of 0 still shows an empty bar.
        h.rating.setVisibility(share.getGrade() >= 0.0f ? View.VISIBLE : View.GONE);
        h.rating.setRating(share.getGrade());
        h.store_address.setText(share.getAddress());
        h.store_name.setText(share.getShortName());
        h.product_num.setText(share.getProducts()+"件");
        // Agency is multiplied by 100 before formatting, so a fraction such as 0.05 is shown as a
        // percentage of about 5.
        h.store_commision.setText( "佣金: " + Utils.IntFormat((share.getAgency()*100)) + "%");
        h.products_name.setText("主营: " + share.getTenantCategoryName());

        Utils.loadImage(context, share.getThumbnail(), h.img_good, R.mipmap.icon_launcher);
        h.share_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, UnionGoodsActivity.class);
                intent.putExtra("id", share.getId());
                intent.putExtra("fromChat", fromChat);
                context.startActivity(intent);
                if (fromChat) {
                    ((BaseActivity)context).finish();
                }
            }
        });

        // The divider and icon strip are reset first, so a reused row drops the icons of the shop
        // it showed before.
        h.line.setVisibility(View.GONE);
        h.promotions.removeAllViews();
        if (share.getPromotions()!=null && !share.getPromotions().isEmpty()) {
            h.line.setVisibility(View.VISIBLE);
            boolean buyfree = false;
            for (PromotionsEntity p : share.getPromotions()) {
                // A null type is treated as "buyfree" and written back into the entity, so later
                // binds see it as set.
                if(p.getType()==null) p.setType("buyfree");
                if (p.getType().equals("buyfree")) {
                    // Only the first "buyfree" is shown. A second one is skipped, and the
                    // promotions after it still get their icons.
                    if(buyfree) continue;
                    buyfree = true;
                }
                // The card is inflated before the type filter below, so for skipped types it is
                // created and then discarded.
                CardView v = (CardView) inflate(R.layout.segment_promotion, null);
                ImageView icon = v.findViewById(R.id.icon);
                // These three types never get an icon.
                if(p.getType().equals("activity") || p.getType().equals("points") || p.getType().equals("discount")) continue;
                Integer t = Constant.promoptionsIcon.get(p.getType());
                // A type that has no entry in the icon map adds nothing to the strip.
                if (t != null){
                    icon.setImageResource(t);
                    h.promotions.addView(v);
                }
            }
        }

    }


    public static class Holder {
        TextView store_name;
        TextView store_address;
        RatingBar rating;
        TextView product_num;
        TextView store_commision;
        TextView products_name;
        LinearLayout share_item;
        ImageView img_good;
        TextView share_profits;
        View line;
        LinearLayout promotions;
    }
}
