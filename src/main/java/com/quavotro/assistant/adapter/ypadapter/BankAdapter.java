/*
 * Turns a list of BankCard objects into card-shaped rows for an AdapterView. A row is inflated
 * only when no recycled view is passed, and its child views are kept in a ViewHolder stored as the
 * view tag. Each bind loads the logo, tints the card and fills in the bank name, type label and
 * masked number.
 */
package com.quavotro.assistant.adapter.ypadapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quavotro.assistant.R;
import com.quavotro.assistant.model.monitor.BankCard;
import com.quavotro.assistant.util.Utils;
import com.quavotro.assistant.view.CircleImageView;

import java.util.List;

public class BankAdapter extends BaseAdapter {
    private Context context;
    private List<BankCard> mlist;

    public BankAdapter(Context context, List<BankCard> list){
        this.context = context;
        this.mlist = list;
    }

    @Override
    public int getCount() {
        return mlist.size();
    }

    @Override
    public Object getItem(int i) {
        return mlist.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so rows can only be told apart by position.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = View.inflate(viewGroup.getContext(), R.layout.row_bank, null);
            holder = new ViewHolder();
            holder.row = (CardView) view.findViewById(R.id.row);
            holder.bank = (TextView)view.findViewById(R.id.bank);
            holder.type = (TextView) view.findViewById(R.id.type);
            holder.card = (TextView) view.findViewById(R.id.card);
            holder.logo =  (CircleImageView) view.findViewById(R.id.logo);
            view.setTag(holder);
        }else {
            holder = (ViewHolder) view.getTag();
        }
        BankCard o = mlist.get(i);
        Utils.loadImage(context, o.getLogo(), holder.logo);
        // The stored color has no leading "#", so one is prepended. An empty or null value falls
        // back to hex 1bb291, and any other string Color.parseColor cannot read throws
        // IllegalArgumentException.
        holder.row.setCardBackgroundColor(Color.parseColor("#"+(TextUtils.isEmpty(o.getBkgColor()) ? "1bb291" : o.getBkgColor())));
        holder.bank.setText(o.getBankName());
        // Only the exact string "credit" gets the credit-card label; every other value, null
        // included, shows the debit-card label.
        holder.type.setText("credit".equals(o.getType()) ? "信用卡" : "借记卡");
        holder.card.setText("**** **** **** "+o.getCardNo());
        return view;
    }
    class ViewHolder {
        CardView row;
        TextView bank;
        TextView type;
        TextView card;
        CircleImageView logo;
    }
}
