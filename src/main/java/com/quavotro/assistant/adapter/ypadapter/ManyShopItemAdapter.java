/*
 * Binds ManyShopitemEntity order lines to rows of the nested list that ManyShopAdapter builds for
 * each order. Each row shows a Glide-loaded thumbnail, the name, unit price with quantity, and
 * spec with color. A share icon opens SharedToWXActivity for the item's product id. Looked-up
 * views are cached in a ViewHolder kept in the row's tag.
 */
package com.quavotro.assistant.adapter.ypadapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.SharedToWXActivity;
import com.quavotro.assistant.model.info.ManyShopitemEntity;

import java.util.List;

public class ManyShopItemAdapter extends BaseAdapter {
    private Context context;
    private List<ManyShopitemEntity> mlist;
    public ManyShopItemAdapter(Context context, List<ManyShopitemEntity> datalist) {
        this.context = context;
        this.mlist=datalist;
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
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Inflates and caches the child views only for a new row; recycled rows reuse the holder
        // from the tag.
        if (view == null) {
            view = View.inflate(viewGroup.getContext(), R.layout.layout_manyshop_itemlist, null);
            holder = new ViewHolder();
            holder.im_ordlerimage = (ImageView) view.findViewById(R.id.im_ordlerimage);
            holder.im_share = (ImageView)view.findViewById(R.id.im_share);
            holder.tv_order_des= (TextView) view.findViewById(R.id.tv_order_des);
            holder.tv_price = (TextView) view.findViewById(R.id.tv_price);
            holder.tv_guige = (TextView) view.findViewById(R.id.tv_guige);
            view.setTag(holder);
        } else {
            holder = (ViewHolder)view.getTag();
        }
     final ManyShopitemEntity good = mlist.get(i);
        if (good.getThumbnail() != null) {
            // override(100,100) asks Glide to decode the image at 100×100 pixels rather than full
            // size.
            Glide.with(context).load(good.getThumbnail()).override(100,100).into(holder.im_ordlerimage);
        }
        if(good.getName()!=null){
            holder.tv_order_des.setText(good.getName());
        }
        // The line is plain text; no product is computed. Price 9.9 and quantity 3 give "单价:￥9.9 *
        // 3".
        holder.tv_price.setText("单价:￥"+good.getPrice()+" * "+good.getQuantity());
        // Color is added right after the spec with no separator, and only when a spec exists. Spec
        // "L" with color "红" shows "L红".
        if(good.getSpec()!=null){
            String c=good.getColor();
            if(c==null){
                holder.tv_guige.setText(good.getSpec());
            }else{
                holder.tv_guige.setText(good.getSpec() +good.getColor());
            }
        }
        // A new listener is set on each bind, replacing the one from the row's earlier item. It
        // captures the final good, so the tap uses the item bound in this call.
        holder.im_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(context, SharedToWXActivity.class);
                intent.putExtra("productId",good.getProductId());
                context.startActivity(intent);
            }
        });
        return view;
    }

    class ViewHolder {
        ImageView im_ordlerimage;
        ImageView  im_share;
        TextView tv_order_des;
        TextView tv_price;
        TextView tv_guige;
    }
}
