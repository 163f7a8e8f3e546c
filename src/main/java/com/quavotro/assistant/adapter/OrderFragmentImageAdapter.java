/*
 * Draws a horizontal strip of order item thumbnails inside one order row, loading each image
 * through Glide with a placeholder. Tapping any image calls the single itemListener, which the
 * parent order adapter uses to open the order detail. The type and id passed to the constructor
 * are stored but not read in this class.
 */
package com.quavotro.assistant.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.quavotro.assistant.R;
import com.quavotro.assistant.model.OrderListMainEntity;

import java.util.List;

public class OrderFragmentImageAdapter extends RecyclerView.Adapter<OrderFragmentImageViewHolder> {
    private Context mContext;
    private List<OrderListMainEntity.DataBean.OrderItemsBean> orderItems;
    private int type;
    private int id;
    public itemListener listener;

    public void setitemListener(itemListener listener) {
        this.listener = listener;
    }

    public interface itemListener {
        void clickList();
    }

    public OrderFragmentImageAdapter(Context mContext, List<OrderListMainEntity.DataBean.OrderItemsBean> orderItems, int type, int id) {
        this.mContext = mContext;
        this.orderItems = orderItems;
        this.type = type;
        this.id = id;
    }

    @Override
    public OrderFragmentImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OrderFragmentImageViewHolder(LayoutInflater.from(mContext).inflate(R.layout.fragment_img_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(final OrderFragmentImageViewHolder holder, final int position) {
        // The placeholder shows while the thumbnail loads, and it stays if the load fails.
        Glide.with(mContext).load(orderItems.get(position).getThumbnail()).placeholder(R.drawable.no_picture).into(holder.fragmentItemImg);
          holder.fragmentItemImg.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                  // Taps do nothing until setitemListener is called. The callback gets no
                  // position, so every image in the strip triggers the same action.
                  if (OrderFragmentImageAdapter.this.listener != null) {
                      OrderFragmentImageAdapter.this.listener.clickList();
                  }
              }
          });

    }


    @Override
    public int getItemCount() {
        return orderItems.size();
    }

}
