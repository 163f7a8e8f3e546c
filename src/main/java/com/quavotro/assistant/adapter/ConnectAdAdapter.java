/*
 * Lists linkable products as rows with a thumbnail, name, price and up to two promotion labels,
 * each row ending in a red "关联" button. Rows are recycled through a Holder stored in the view tag,
 * so every visible field is reset on each getView call. Tapping the button reports the row
 * position to an optional OnItemClickListener. The adapter keeps a reference to the caller's list
 * rather than a copy, so changes to that list show on the next redraw.
 */
package com.quavotro.assistant.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quavotro.assistant.R;
import com.quavotro.assistant.model.ConnectProductEntity;

import java.util.List;

public class ConnectAdAdapter extends BaseAdapter {

    private List<ConnectProductEntity.DataBean> list;
    private Context mContext;
    private LayoutInflater inflater;
    private int padding;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    private OnItemClickListener listener;

    public ConnectAdAdapter(Context mContext, List<ConnectProductEntity.DataBean> list) {
        this.mContext = mContext;
        this.list = list;

        // The horizontal margin dimen is reused as button padding. With 16 px, the button gets 16
        // on the left and right and 8 on the top and bottom.
        padding = mContext.getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin);
        inflater = LayoutInflater.from(mContext);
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
        // The position doubles as the id, so ids do not stay stable when the list changes.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        Holder holder;
        // Children are inflated and looked up only for a new row; recycled rows reuse the Holder
        // from the tag.
        if (view == null) {
            holder = new Holder();
            view = inflater.inflate(R.layout.row_ordershow_goods, null);
            holder.check = (ImageView) view.findViewById(R.id.check);
            holder.image = (ImageView) view.findViewById(R.id.image);
            holder.name = (TextView) view.findViewById(R.id.name);
            holder.price = (TextView) view.findViewById(R.id.price);
            holder.promption1 = (TextView) view.findViewById(R.id.promption1);
            holder.promption2 = (TextView) view.findViewById(R.id.promption2);
            holder.delete = (TextView) view.findViewById(R.id.delete);
            view.setTag(holder);
        } else holder = (Holder) view.getTag();

        Glide.with(mContext).load(list.get(i).getThumbnail()).into(holder.image);
        holder.name.setText(list.get(i).getFullName());
        holder.price.setText("￥" + list.get(i).getPrice());

        // Both labels are hidden first so a recycled row never keeps labels from its previous
        // product.
        holder.promption1.setVisibility(View.GONE);
        holder.promption2.setVisibility(View.GONE);

        List<ConnectProductEntity.DataBean.PromotionsBean> promotions = list.get(i).getPromotions();
        if (promotions != null && !promotions.isEmpty()) {
            TextView tvs[] = new TextView[]{holder.promption1, holder.promption2};
            // Breaking after index 1 caps the labels at two. With three promotions, j=0 and j=1
            // fill both views and the loop stops before j=2 would index past the two-element
            // array.
            for (int j = 0; j < promotions.size(); j++) {
                ConnectProductEntity.DataBean.PromotionsBean entity = promotions.get(j);
                tvs[j].setVisibility(View.VISIBLE);
                tvs[j].setText(entity.getName());
                if (j >= 1) break;   //只显示两个
            }
        }

        // The checkbox is hidden and the delete button is repurposed as the link action.
        holder.check.setVisibility(View.GONE);
        holder.delete.setVisibility(View.VISIBLE);
        holder.delete.setText("关联");
        holder.delete.setBackgroundResource(R.drawable.red_button_style);
        holder.delete.setPadding(padding, padding / 2, padding, padding / 2);
        // The listener is read at click time, so one set after binding still receives clicks. The
        // value i is the position at the time the row was bound.
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.setOnItemClick(i);
                    Log.e("ConnectAdAdapter", i + "");
                }


            }
        });
        return view;
    }

    class Holder {

        ImageView check, image;
        TextView name, price, promption1, promption2, delete;
    }

    /**
     * Callback for the link button; it receives the adapter position.
     */
    public interface OnItemClickListener {

        void setOnItemClick(int i);
    }

}
