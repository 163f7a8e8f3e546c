/*
 * Lists the claims of one voucher. Each row shows the claimer's head image, name, amount, claim
 * time and, if the voucher was used, the use time, all read by position from the caller's list.
 */
package com.quavotro.assistant.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quavotro.assistant.R;
import com.quavotro.assistant.model.DJQNewTongJiEntity;
import com.quavotro.assistant.util.Utils;

import java.text.SimpleDateFormat;
import java.util.List;

public class DJQTongJiNewAdapter extends RecyclerView.Adapter<DJQTongJiNewViewHolder> {

    private Context mContext;
    private List<DJQNewTongJiEntity.DataBean> items;

    public DJQTongJiNewAdapter(Context mContext, List<DJQNewTongJiEntity.DataBean> items) {
        this.mContext = mContext;
        this.items = items;
    }

    @Override
    public DJQTongJiNewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the layout's own params apply.
        return new DJQTongJiNewViewHolder(LayoutInflater.from(mContext).inflate(R.layout.djq_tongji_new_item, parent, false));
    }

    @Override
    public void onBindViewHolder(DJQTongJiNewViewHolder holder, int position) {
        Utils.loadImage(mContext, items.get(position).getHeadImg(), holder.djqImg, R.mipmap.no_picture);
        holder.djqNameTv.setText(items.get(position).getName());
        holder.djqNewMoney.setText(Utils.doubleTo1Str(items.get(position).getAmount()));
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
        holder.djqLqTv.setText(sdf.format(items.get(position).getCreateDate()));
        // A use date of 0 means not yet used, so the use row is hidden. Otherwise it is shown with
        // seconds, in the same format as the claim time.
        if (items.get(position).getUserDate() == 0) {
            holder.djqSyLl.setVisibility(View.GONE);
        } else {
            holder.djqSyLl.setVisibility(View.VISIBLE);
            holder.djqSyTv.setText(sdf.format(items.get(position).getUserDate()));
        }
        // Only the last row hides its divider. Every other row shows it again because holders are
        // recycled.
        if (position == items.size() - 1) {
            holder.djq_line.setVisibility(View.GONE);
        } else {
            holder.djq_line.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

}
