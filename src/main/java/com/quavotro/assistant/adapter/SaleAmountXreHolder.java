/*
 * Holds the views of one sales row in a RecyclerView: a round head image, a level image and six
 * text views. ButterKnife fills the annotated fields in the constructor, so the adapter can use
 * them as soon as the holder exists.
 */
package com.quavotro.assistant.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavotro.assistant.R;
import com.quavotro.assistant.view.CircleImageView;

//销售额列表Holder

class SaleAmountXreHolder extends RecyclerView.ViewHolder {

    public SaleAmountXreHolder(View itemView) {
        super(itemView);
        // The fields are bound before any adapter code reads them. ButterKnife cannot set private
        // fields, so these fields must stay non-private.
        ButterKnife.bind(this, itemView);
    }

    @BindView(R.id.sale_amount_xre_head_img)
    CircleImageView saleAmountXreHeadImg;
    @BindView(R.id.sale_amount_xre_tv)
    TextView saleAmountXreTv;
    @BindView(R.id.sale_amount_xre_level_img)
    ImageView saleAmountXreLevelImg;
    @BindView(R.id.sale_amount_xre_fx_tv)
    TextView saleAmountXreFxTv;
    @BindView(R.id.sale_amount_xre_cj_tv)
    TextView saleAmountXreCjTv;
    @BindView(R.id.sale_amount_xre_wc_tv)
    TextView saleAmountXreWcTv;
    @BindView(R.id.sale_amount_xre_yj_tv)
    TextView saleAmountXreYjTv;
    @BindView(R.id.sale_amount_xre_xse_tv)
    TextView saleAmountXreXseTv;
}
