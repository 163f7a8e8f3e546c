/*
 * Binds a list of member records to RecyclerView rows that show the member's name, avatar, two
 * totals and a VIP badge. onCreateViewHolder inflates a row and wraps it in a
 * WifiIntelligentXHolder. onBindViewHolder fills that holder from the record at the given
 * position. The list is held by reference, so changes the caller makes to it show up only after
 * the caller notifies the adapter.
 */
package com.quavotro.assistant.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.quavotro.assistant.R;
import com.quavotro.assistant.model.WifiIntelligentEntity;
import com.quavotro.assistant.util.Utils;

import java.util.List;

public class WifiIntelligentXAdapter extends RecyclerView.Adapter<WifiIntelligentXHolder> {

    private List<WifiIntelligentEntity.DataBean> data;
    private Context mContext;
    /**
     * Badge images indexed by VIP level; their order must match the case labels VIP0 to VIP4
     * below.
     */
    private int[] ims = { R.drawable.v0, R.drawable.v1,
            R.drawable.v2, R.drawable.v3, R.drawable.v4 };

    public WifiIntelligentXAdapter(Context context, List<WifiIntelligentEntity.DataBean> alist) {
        this.mContext = context;
        this.data = alist;
    }

    @Override
    public WifiIntelligentXHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with false takes layout params from the RecyclerView and leaves
        // attaching the row to it.
        return new WifiIntelligentXHolder(LayoutInflater.from(mContext).inflate(R.layout.wifi_intelligent_adapter_item, parent, false));
    }

    @Override
    public void onBindViewHolder(WifiIntelligentXHolder holder, int position) {
        holder.wifiIntelligentItemName.setText(data.get(position).getMemberName());
        // Prefixing an empty string turns both totals into text for setText.
        holder.wifiIntelligentItemDdcsTv.setText("" + data.get(position).getVisitorSum());
        holder.wifiIntelligentItemGmjlTv.setText("" + data.get(position).getTradeSum());

        // Loads the head image into the circle view through Utils.loadImage, passing the
        // no_picture mipmap as its last argument.
        Utils.loadImage(mContext, data.get(position).getHeadImg(),holder.wifiIntelligentItemHeadimg, R.mipmap.no_picture);
        // Only VIP0 to VIP4 set a badge; any other name clears the badge image.
        switch (data.get(position).getVipName()) {
            case "VIP0":
                holder.wifiIntelligentItemLevelImg.setImageResource(ims[0]);
                break;
            case "VIP1":
                holder.wifiIntelligentItemLevelImg.setImageResource(ims[1]);
                break;
            case "VIP2":
                holder.wifiIntelligentItemLevelImg.setImageResource(ims[2]);
                break;
            case "VIP3":
                holder.wifiIntelligentItemLevelImg.setImageResource(ims[3]);
                break;
            case "VIP4":
                holder.wifiIntelligentItemLevelImg.setImageResource(ims[4]);
                break;
            default:
                // Clearing matters because holders are reused, and a recycled row would otherwise
                // keep the previous member's badge.
                holder.wifiIntelligentItemLevelImg.setImageDrawable(null);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, since its size is read directly.
        return data.size();
    }
}
