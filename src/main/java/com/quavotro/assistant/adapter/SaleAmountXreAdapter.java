/*
 * Shows one row of sales figures per data item in a RecyclerView. Each row has a head image, a
 * name, a count, a volume, a completion percentage and two yen amounts. onCreateViewHolder
 * inflates the row, and SaleAmountXreHolder binds its views. onBindViewHolder then writes the
 * item's values into those views.
 */
package com.quavotro.assistant.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.quavotro.assistant.R;
import com.quavotro.assistant.model.SaleAmountNewEntity;
import com.quavotro.assistant.util.Utils;

import java.util.List;

public class SaleAmountXreAdapter extends RecyclerView.Adapter<SaleAmountXreHolder> {
    private Context mContext;//上下文
    private List<SaleAmountNewEntity.DataBean> datas;//数据

    //构造方法
    public SaleAmountXreAdapter(Context mContext, List<SaleAmountNewEntity.DataBean> info) {
        this.mContext = mContext;
        this.datas = info;
    }

    @Override
    public SaleAmountXreHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against the parent with attachToRoot false, so the parent's layout
        // params apply and the RecyclerView adds the view itself.
        return new SaleAmountXreHolder(LayoutInflater.from(mContext).inflate(R.layout.sale_amount_xre_item, parent, false));
    }

    @Override
    public void onBindViewHolder(SaleAmountXreHolder holder, int position) {
        Utils.loadImage(mContext, datas.get(position).getHeadImg(), holder.saleAmountXreHeadImg, R.mipmap.no_picture);
        holder.saleAmountXreTv.setText(datas.get(position).getName());
        // Appending an empty string turns the value into a String. TextView.setText with an int
        // would instead look it up as a string resource id.
        holder.saleAmountXreFxTv.setText(datas.get(position).getTimes() + "");
        holder.saleAmountXreCjTv.setText(Utils.doubleToStr(datas.get(position).getVolumes()));
        // An empty or null proportion shows 0.00%. Otherwise the stored text gets a percent sign,
        // so 45.5 becomes 45.5%.
        holder.saleAmountXreWcTv.setText(TextUtils.isEmpty(datas.get(position).getProportion()) ? "0.00%" : (datas.get(position).getProportion() + "%"));
        // The amounts are shown as their plain string form after the yen sign, without the
        // formatting used for volumes.
        holder.saleAmountXreYjTv.setText("￥" + datas.get(position).getBrokerages());
        holder.saleAmountXreXseTv.setText("￥" + datas.get(position).getSalsePrices());
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }
}
