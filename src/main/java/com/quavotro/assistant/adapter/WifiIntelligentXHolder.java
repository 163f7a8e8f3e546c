/*
 * Holds the five views of one member row. ButterKnife.bind in the constructor fills the @BindView
 * fields through the matching ViewBinder class, so the fields are ready as soon as the holder
 * exists. The fields are package-private so that binder, in the same package, can assign them.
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

class WifiIntelligentXHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.wifi_intelligent_item_headimg)
    CircleImageView wifiIntelligentItemHeadimg;
    @BindView(R.id.wifi_intelligent_item_name)
    TextView wifiIntelligentItemName;
    @BindView(R.id.wifi_intelligent_item_level_img)
    ImageView wifiIntelligentItemLevelImg;
    @BindView(R.id.wifi_intelligent_item_ddcs_tv)
    TextView wifiIntelligentItemDdcsTv;
    @BindView(R.id.wifi_intelligent_item_gmjl_tv)
    TextView wifiIntelligentItemGmjlTv;

    public WifiIntelligentXHolder(View itemView) {
        super(itemView);
        // The returned Unbinder is not kept, so the fields stay bound for the whole life of the
        // holder.
        ButterKnife.bind(this, itemView);
    }
}
