/*
 * Binds union-store rows for a list. Each ShareStore fills a recycled row with name, address,
 * commission, grade and thumbnail, then gets a row of promotion badges built from its promotion
 * types. A "look" link on each row sends a GET for the store's extended details and, on success,
 * shows them in a MarketDialog. The hs set is shared adapter state that bindView clears and
 * refills for every row, so it only holds the current row's badge types while that call runs. The
 * context is cast to BaseActivity for requests and dialogs, so the adapter must be built with one.
 */
package com.quavotro.assistant.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.BaseActivity;
import com.quavotro.assistant.dialog.MarketDialog;
import com.quavotro.assistant.model.BuseinessEntity;
import com.quavotro.assistant.model.PromotionsEntity;
import com.quavotro.assistant.model.ShareStore;
import com.quavotro.assistant.net.BaseRequestListener;
import com.quavotro.assistant.net.XRequest;
import com.quavotro.assistant.util.Utils;
import com.quavotro.assistant.view.xlistview.BaseListAdapter;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class CoalitionStoreAdapter extends BaseListAdapter<ShareStore> {
    public CoalitionStoreAdapter(Context context) {
        super(context);
    }
    @Override
    public View getEmptyView() {
        // The base list shows this when there are no stores. It is inflated without a parent, so
        // the layout's root params are not applied.
        return LayoutInflater.from(context).inflate(R.layout.share_empty_layout, null);
    }

    @Override
    public void bindView(int position, View view, final ShareStore store) {
        Holder h = findViewHolder(view, R.layout.layout_coalition_store_item, Holder.class);
        // The drawable is decoded only to read its pixel height, which sizes the rating bar to
        // exactly one star image. The 8 top margin below is in raw pixels.
        int height = BitmapFactory.decodeResource(context.getResources(), R.drawable.aixin_hui).getHeight();
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,  height);
        params1.setMargins(0, 8, 0, 0);
        h.rating.setLayoutParams(params1);


        store.getAddress();
        h.store_address.setText(store.getAddress());
        h.store_name.setText(store.getShortName());
        // Agency is a fraction: 0.15 is scaled to 15 before formatting and is shown after the
        // commission label with a percent sign.
        h.store_commision.setText("佣金 "+ Utils.IntFormat(store.getAgency()*100)+"%");

        // A negative grade hides the rating bar; a grade of zero still shows an empty bar.
        h.rating.setVisibility(store.getGrade()>=0? View.VISIBLE:View.GONE);
        h.rating.setRating(store.getGrade());
        Utils.loadImage(context,store.getThumbnail(),h.img_good,R.mipmap.icon_launcher);
        h.line.setVisibility(View.GONE);
        store.getPromotions();

        // Badges and the divider are reset first because the row view may be recycled from another
        // store.
        h.ll_promotions.removeAllViews();
        hs.clear();
        if(store.getPromotions()!=null&&!store.getPromotions().isEmpty()){
            h.line.setVisibility(View.VISIBLE);
            for( PromotionsEntity pro: store.getPromotions()){
                    // Discount, seckill and activity all collapse into one "seckill" badge, and
                    // the set drops repeats. A store with a discount and two activities therefore
                    // shows a single badge. HashSet iteration order is not the promotion order.
                    if(pro.getType().equals("discount")||pro.getType().equals("seckill")||pro.getType().equals("activity")){
                        hs.add("seckill");
                    }else {
                     hs.add(pro.getType());
                 }
            }
        }
                for(String str:hs){
                     getDesIm(str,h.ll_promotions);
                }

        // setFlags replaces every other paint flag on the
        // text rather than adding to them.
        h.look.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        h.look.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getData(store.getId());
            }
        });

    }
    private boolean istrue=false;
    private HashSet<String> hs=new HashSet<>();

    /**
     * Sends the store id as tenantId. Failures are ignored, so nothing appears if the request
     * fails.
     */
    private void getData(int merId) {
        Map<String, Object> arg = new HashMap<>();
        arg.put("tenantId", merId);
        XRequest request = new XRequest((BaseActivity) context, "member/unionmerchant/look_extend.jhtml", "GET", arg);
        request.setOnRequestListener(new BaseRequestListener<BuseinessEntity>() {
            @Override
            public void fail(int errorCode) {
            }
            @Override
            public void success(BuseinessEntity result) {
                MarketDialog marketDialog = MarketDialog.newInstance(result);
                marketDialog.show(((BaseActivity)context).getSupportFragmentManager(), "MarketDialog");
            }
        }).setBackstage(true).execute();
    }

    /**
     * Maps a badge type to its icon. A type other than buyfree, seckill, mail or coupon inflates a
     * card but never adds it, so it leaves no trace in the row.
     */
    public void getDesIm(String des ,LinearLayout ll){
        CardView v= (CardView) inflate(R.layout.segment_promotion,null);
        ImageView img=(ImageView) v.findViewById(R.id.icon);
        if(des.equals("buyfree")){
            img.setImageResource(R.drawable.zeng);
            ll.addView(v);
        }else if(des.equals("seckill")){
            img.setImageResource(R.drawable.zhe);
            ll.addView(v);
        }else if(des.equals("mail")){
            img.setImageResource(R.drawable.you);
            ll.addView(v);
        }else if(des.equals("coupon")){
            img.setImageResource(R.drawable.quan);
            ll.addView(v);
        }
    }


    /**
     * Plain field container, passed by class to findViewHolder along with the row layout.
     */
    public static  class Holder{
        ImageView img_good;
        TextView store_commision;
        TextView store_name;
        TextView store_address;
        RatingBar rating;
        TextView look;
        View line;
        LinearLayout ll_promotions;
    }
}
