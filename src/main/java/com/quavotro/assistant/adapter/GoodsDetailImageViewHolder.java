/*
 * Holds the image and check box of one detail-image cell, looked up once when the holder is made.
 * The fields are package-private so classes in this package can reach them.
 */
package com.quavotro.assistant.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.quavotro.assistant.R;

/**
 * 商品详情图的一格：图片和删除前勾选的复选框
 */
public class GoodsDetailImageViewHolder extends RecyclerView.ViewHolder {

    ImageView goodsDetailItemImg;
    CheckBox goodsDetialItemCheck;

    public GoodsDetailImageViewHolder(View itemView) {
        super(itemView);
        goodsDetailItemImg = (ImageView) itemView.findViewById(R.id.goods_detail_item_img);
        goodsDetialItemCheck = (CheckBox) itemView.findViewById(R.id.goods_detial_item_check);
    }
}
