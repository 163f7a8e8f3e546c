/*
 * Binds QualityGoodsInfo.mData products to list rows. Each row shows a thumbnail with a fallback
 * image, a shortened description and name, stock with unit, the number of people selling it,
 * price, and earnings rounded to two places. getLayoutStyle builds a row of tag badges. The share
 * text opens SharedToWXActivity with the product id, and a tap anywhere else on the row opens
 * BaseWebviewActivity with the product id, url and name. Views are cached in a ViewHolder in the
 * row's tag, while listeners and badges are rebuilt on each bind.
 */
package com.quavotro.assistant.adapter.ypadapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.SharedToWXActivity;
import com.quavotro.assistant.activity.yp.BaseWebviewActivity;
import com.quavotro.assistant.model.info.QualityGoodsInfo;
import com.quavotro.assistant.util.Utils;

import java.math.BigDecimal;
import java.util.List;

public class QualityGoodsAdapter extends BaseAdapter {

    private Context context;
    private List<QualityGoodsInfo.mData> mlist;

    public QualityGoodsAdapter(Context context, List<QualityGoodsInfo.mData> datalist) {
        this.context = context;
        this.mlist = datalist;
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
        // New rows inflate and cache their views; recycled rows take the holder from the tag.
        if (view == null) {
            view = View.inflate(viewGroup.getContext(), R.layout.layout_qualitygoods_item, null);
            holder = new ViewHolder();
            holder.im_goodimage = (ImageView) view.findViewById(R.id.im_goodimage);
            holder.tv_goods_title = (TextView) view.findViewById(R.id.tv_goods_title);
            holder.tv_repertory = (TextView) view.findViewById(R.id.tv_repertory);
            holder.tv_goods_user = (TextView) view.findViewById(R.id.tv_goods_user);
            holder.tv_sahopmoney = (TextView) view.findViewById(R.id.tv_sahopmoney);
            holder.tv_earn = (TextView) view.findViewById(R.id.tv_earn);
            holder.tv_goods_sahre = (TextView) view.findViewById(R.id.tv_goods_sahre);
            holder.ll_goods_style = (LinearLayout) view.findViewById(R.id.ll_goods_style);
            holder.tv_image_name = (TextView) view.findViewById(R.id.tv_img_title);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final QualityGoodsInfo.mData good = mlist.get(i);
        // A null thumbnail sets the placeholder explicitly, so a recycled row does not keep the
        // previous product's picture. Utils.loadImage is also given the placeholder resource.
        if (good.getThumbnail() != null) {
            Utils.loadImage(context, good.getThumbnail(), holder.im_goodimage, R.mipmap.no_picture);
        } else {
            holder.im_goodimage.setImageResource(R.mipmap.no_picture);
        }
        if (good.getDescription() != null) {
            // Descriptions longer than 20 characters keep the first 20 plus "...". A 25-character
            // text shows 20 characters and the dots, while one of exactly 20 shows whole.
            if (good.getDescription().length() > 20) {
                String substring = good.getDescription().substring(0, 20);
                holder.tv_goods_title.setText(substring + "...");
            } else {
                holder.tv_goods_title.setText(good.getDescription());
            }
        } else {
            holder.tv_goods_title.setText("");
        }

        // Stock and unit are joined with no space; stock 50 with unit "件" gives "库存 50件".
        holder.tv_repertory.setText("库存 " + good.getStock() + good.getUnit());
        holder.tv_goods_user.setText(good.getManyPeople() + "人在众卖");
        holder.tv_sahopmoney.setText("销售价:￥" + good.getPrice());
        // The value goes through String.valueOf, then rounds HALF_UP to two places. With makeMoney
        // 3.005 the text "3.005" gives 3.01, while new BigDecimal(3.005) would give 3.00.
        double totalMoney = new BigDecimal(String.valueOf(good.getMakeMoney())).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        holder.tv_earn.setText("赚:￥" + totalMoney);

        // getName is used with no null check and is cut at 13 characters. A 15-character name
        // shows its first 13 plus "...".
        if (good.getName().length() > 13) {
            String substring = good.getName().substring(0, 13);
            holder.tv_image_name.setText(substring + "...");
        } else {
            holder.tv_image_name.setText(good.getName());
        }
        // A clickable child takes its own taps, so tapping the share text opens the share screen
        // and not the row's web page.
        holder.tv_goods_sahre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, SharedToWXActivity.class);
                intent.putExtra("productId", good.getProductId());
                context.startActivity(intent);
            }
        });

        // Rebuilds the badge row for this product; getLayoutStyle clears the old badges first.
        List<QualityGoodsInfo.Tag> tag = good.getTags();
        getLayoutStyle(holder.ll_goods_style, tag);
        // The listener is replaced on every bind, so the intent always carries the product bound
        // in this call.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, BaseWebviewActivity.class);
                intent.putExtra("productId",good.getProductId());
                intent.putExtra("url", good.getUrl());
                intent.putExtra("title", good.getName());
                context.startActivity(intent);
            }
        });
        return view;
    }

    class ViewHolder {
        ImageView im_goodimage;
        TextView tv_goods_title;
        TextView tv_repertory;
        TextView tv_goods_user;
        TextView tv_sahopmoney;
        TextView tv_earn;
        TextView tv_goods_sahre;
        LinearLayout ll_goods_style;
        TextView tv_image_name;

    }

    /**
     * Clears the container first so recycled rows don't pile up badges; a null or empty list
     * leaves it empty. Each tag gets a 60×60 ImageView with 10-pixel side margins, given in raw
     * pixels. Only the three names checked below add a view, so other names add nothing. Tags [热销,
     * other, 新品] give two badges.
     */
    public void getLayoutStyle(LinearLayout ll, List<QualityGoodsInfo.Tag> list) {
        ll.removeAllViews();
        if (list == null || list.size() == 0) {
            return;
        } else {
            for (int i = 0; i < list.size(); i++) {
                QualityGoodsInfo.Tag tag = list.get(i);
                ImageView image = new ImageView(context);
                LinearLayout.LayoutParams p = new LinearLayout.LayoutParams
                        (60, 60);
                p.setMargins(10, 0, 10, 0);
                image.setLayoutParams(p);
                // equals is called on the tag's name, so each tag name must be non-null.
                if (tag.getName().equals("热销")) {
                    image.setImageResource(R.mipmap.cu);
                    ll.addView(image);
                } else if (tag.getName().equals("推荐")) {
                    image.setImageResource(R.mipmap.jian);
                    ll.addView(image);
                } else if (tag.getName().equals("新品")) {
                    image.setImageResource(R.mipmap.xin);
                    ll.addView(image);
                }
            }
        }
    }
}
