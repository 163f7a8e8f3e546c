package com.quavotro.assistant.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavotro.assistant.R;

/**
 * An alliance row (layout_coalition_item): its picture, name, member count, lowest brokerage, the
 * join/leave button and the row body.
 */
public class ViewHolder extends RecyclerView.ViewHolder {
    ImageView image;
    TextView title;
    TextView people;
    TextView brokerage;
    TextView join;
    View content;

    public ViewHolder(View itemView) {
        super(itemView);
        image = (ImageView) itemView.findViewById(R.id.image);
        title = (TextView) itemView.findViewById(R.id.title);
        people = (TextView) itemView.findViewById(R.id.people);
        brokerage = (TextView) itemView.findViewById(R.id.brokerage);
        join = (TextView) itemView.findViewById(R.id.join);
        content = itemView.findViewById(R.id.content);
    }
}
