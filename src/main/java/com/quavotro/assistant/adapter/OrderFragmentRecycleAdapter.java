/*
 * Binds the order list. Each row shows the order number, consignee, creation time, amount with
 * freight, final status text and item count, plus a nested horizontal RecyclerView of item
 * thumbnails. Tapping the row or any thumbnail opens the order detail screen with the list type
 * and the order id. The screen is started for a result from the owning fragment when one was
 * given, otherwise from the context, which is then cast to OrderSearchActivity.
 */
package com.quavotro.assistant.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.OrderDetailActivity;
import com.quavotro.assistant.activity.OrderSearchActivity;
import com.quavotro.assistant.fragment.order.OrderFragment;
import com.quavotro.assistant.model.OrderListMainEntity;
import com.quavotro.assistant.util.Utils;

import java.text.SimpleDateFormat;
import java.util.List;

public class OrderFragmentRecycleAdapter extends RecyclerView.Adapter<OrderFragmentRecycleHolder> {
    private Context mContext;
    private List<OrderListMainEntity.DataBean> datas;
    /**
     * Holds only the nested adapter created most recently, since each bind replaces it.
     */
    private OrderFragmentImageAdapter adapter;
    private int type;
    private OrderFragment fragment;
    public OrderFragmentRecycleAdapter(Context mContext, List<OrderListMainEntity.DataBean> datas, int type, OrderFragment fragment) {
        this.mContext = mContext;
        this.datas = datas;
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public OrderFragmentRecycleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OrderFragmentRecycleHolder(LayoutInflater.from(mContext).inflate(R.layout.order_activity_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final OrderFragmentRecycleHolder holder, final int position) {
        holder.orderItemSnTv.setText(datas.get(position).getSn());
        holder.orderItemSjNameTv.setText(datas.get(position).getConsignee());
        // Long.valueOf turns the creation date into epoch milliseconds, which are formatted in the
        // device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        holder.orderItemCjTimeTv.setText(sdf.format(Long.valueOf(datas.get(position).getCreate_date())));

        holder.orderItemMoneyTv.setText("￥" + Utils.doubleTo2Str(datas.get(position).getAmount()));
        holder.orderItemYfTv.setText("(含运费￥" + Utils.doubleTo2Str(datas.get(position).getFreight()) + ")");
        holder.orderItemTypeTv.setText(datas.get(position).getFinalOrderStatus().getDesc());
        holder.orderItemIntentLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, OrderDetailActivity.class);
                intent.putExtra("type", type);
                intent.putExtra("id", datas.get(position).getId() + "");
                // Both launch paths use request code 10. With a null fragment, the context must be
                // an OrderSearchActivity, or the cast throws ClassCastException.
                if (OrderFragmentRecycleAdapter.this.fragment != null) {
                    fragment.startActivityForResult(intent, 10);
                } else {
                    ((OrderSearchActivity) mContext).startActivityForResult(intent, 10);
                }

            }
        });

        // Counts order item entries, not summed quantities: three entries with quantity 2 each
        // show "共3件".
        holder.orderItemSizeTv.setText("共" + datas.get(position).getOrderItems().size() + "件");

        List<OrderListMainEntity.DataBean.OrderItemsBean> orderItems = datas.get(position).getOrderItems();
        //横向
        holder.list.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        // A fresh layout manager and image adapter are made on every bind, so a recycled row shows
        // the current order's thumbnails.
        adapter = new OrderFragmentImageAdapter(mContext, orderItems, type, datas.get(position).getId());
        holder.list.setAdapter(adapter);
        // Repeats the row click's action, so a tap on a thumbnail opens the same order as a tap on
        // the row.
        adapter.setitemListener(new OrderFragmentImageAdapter.itemListener() {
            @Override
            public void clickList() {
                Intent intent = new Intent(mContext, OrderDetailActivity.class);
                intent.putExtra("type", type);
                intent.putExtra("id", datas.get(position).getId() + "");
                if (OrderFragmentRecycleAdapter.this.fragment != null) {
                    fragment.startActivityForResult(intent, 10);
                } else {
                    ((OrderSearchActivity) mContext).startActivityForResult(intent, 10);
                }

            }
        });
    }


    @Override
    public int getItemCount() {
        return datas.size();
    }
}
