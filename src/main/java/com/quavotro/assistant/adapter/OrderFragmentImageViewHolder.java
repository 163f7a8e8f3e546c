/*
 * Keeps the thumbnail ImageView of one order item so binding needs no view lookup. The class is
 * visible only within this package.
 */
package com.quavotro.assistant.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.quavotro.assistant.R;

/**
 * One item thumbnail in an order row (OrderFragmentImageAdapter).
 */
class OrderFragmentImageViewHolder extends RecyclerView.ViewHolder {

    ImageView fragmentItemImg;

    public OrderFragmentImageViewHolder(View itemView) {
        super(itemView);
        fragmentItemImg = (ImageView) itemView.findViewById(R.id.fragment_item_img);
    }
}
