/*
 * Binds CoalitionEntity alliances into a RecyclerView hosted by CoalitionActivity. Each row shows
 * the image, name, member count and minimum commission, plus a join or leave button whose text and
 * colours follow isUnion. Leaving is confirmed through an InfoDialog and then delegated to
 * ExitCoalitionListener with the row position. Joining opens AddAgreementActivity with the
 * alliance id and commission. Tapping the body of a joined alliance opens
 * CoalotionStoreListActivity for it.
 */
package com.quavotro.assistant.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.marketing.AddAgreementActivity;
import com.quavotro.assistant.activity.marketing.CoalitionActivity;
import com.quavotro.assistant.activity.marketing.CoalotionStoreListActivity;
import com.quavotro.assistant.dialog.InfoDialog;
import com.quavotro.assistant.model.CoalitionEntity;
import com.quavotro.assistant.util.Utils;

import java.util.List;

public class CoalitionAdapter extends RecyclerView.Adapter<ViewHolder> {
    private Context ctx;
    private List<CoalitionEntity> list;
    private ExitCoalitionListener listener;
    private InfoDialog infoDialog;
    /**
     * Set by casting ctx in the constructor, so ctx must be a CoalitionActivity.
     */
    private CoalitionActivity activity;

    /**
     * Receives the adapter position of the alliance to leave; the adapter itself never changes the
     * list.
     */
    public interface ExitCoalitionListener{
        void exitCoalition(int position);
    }

    public CoalitionAdapter(Context ctx, List<CoalitionEntity> list, ExitCoalitionListener listener) {
        this.ctx = ctx;
        this.list = list;
        this.listener = listener;
        activity = (CoalitionActivity) ctx;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(ctx).inflate(R.layout.layout_coalition_item, null));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final CoalitionEntity coalition = list.get(position);
        Utils.loadImage(ctx, coalition.getImage(), holder.image, R.mipmap.icon_launcher);
        holder.title.setText(coalition.getName());
        holder.people.setText("" + coalition.getTenantNumber());
        // Commission is stored as a fraction and shown as a percentage. For example, 0.5 becomes
        // 50.0 before Utils.IntFormat formats it, and a percent sign is then appended.
        holder.brokerage.setText("最低佣金" + Utils.IntFormat(coalition.getBrokerage() * 100) + "%");

        // Text, background and colour all follow the same isUnion flag, so a recycled holder is
        // fully restyled on each bind.
        holder.join.setText(coalition.isUnion() ? "退出" : "加入");
        holder.join.setBackgroundResource(coalition.isUnion() ? R.drawable.bg_border_corner_blue : R.drawable.bg_accent_corners);
        holder.join.setTextColor(ctx.getResources().getColor(coalition.isUnion() ? R.color.blue: R.color.white));
        holder.join.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (coalition.isUnion()) {
                    // Kept in a field so its own confirm listener can dismiss it; each tap
                    // replaces the stored dialog.
                    infoDialog = new InfoDialog(ctx, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The exit is reported before the dialog closes, using the position
                            // captured at bind time.
                            listener.exitCoalition(position);
                            infoDialog.dismiss();
                        }
                    });
                    infoDialog.showText("是否要退出"+coalition.getName()+"?");
                } else {
                    Intent intent = new Intent(ctx, AddAgreementActivity.class);
                    // The id is passed as a string, while the commission keeps its numeric type.
                    intent.putExtra("unionId", "" + coalition.getId());
                    intent.putExtra("brokerage",coalition.getBrokerage());
                    ctx.startActivity(intent);
                }
            }
        });
        holder.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row body reacts only for alliances the user has already joined.
                if (coalition.isUnion()){
                    Intent intent = new Intent(activity, CoalotionStoreListActivity.class);
                    intent.putExtra("Name",coalition.getName());
                    intent.putExtra("ID",coalition.getId());
                    activity.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list != null ? list.size() : 0;
    }
}
