/*
 * Shows a popup list of time-slot rows. Rows whose entry is marked clicked are highlighted, and
 * for a highlighted row a start and end hour are reported to a registered listener. getView reuses
 * rows through a ViewHolder tag. xuanzhongToggle then sets visibility and colors, and when a
 * listener is set, switcherTime maps the slot text to hours. The type and position fields come
 * from their setters and are read while rows are drawn, so they should be set before the list is
 * drawn.
 */
package com.quavotro.assistant.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavotro.assistant.R;
import com.quavotro.assistant.model.OrderPopTwoEntity;

import java.util.List;

public class OrderPopAdapterTwo extends BaseAdapter {

    private Context mContext;
    private List<OrderPopTwoEntity> datas;
    /**
     * This is passed through unchanged as the third argument of SendSumTime.
     */
    private int type;
    /**
     * This is an index into datas whose time text is reported to the listener. It is separate from
     * the row position that getView receives.
     */
    private int position;

    public OrderPopAdapterTwo(Context context, List<OrderPopTwoEntity> list) {
        this.mContext = context;
        this.datas = list;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setOnSendSumTimeListener(OnSendSumTimeListener onSendSumTimeListener) {
        listener = onSendSumTimeListener;
    }

    public OnSendSumTimeListener listener;

    public interface OnSendSumTimeListener {
        /**
         * The hours arrive as whole numbers: for example, the slot text 15:00 - 17:00 gives 15 and
         * 17.
         */
        void SendSumTime(int startTime, int endTime, int type);
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int i) {
        return datas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        OrderPopAdapterTwo.ViewHolder viewHolder;

        // A new row is inflated only when there is no view to reuse. Its child views are cached in
        // the tag, so reused rows skip findViewById.
        if (view == null) {
            viewHolder = new OrderPopAdapterTwo.ViewHolder();
            LayoutInflater layoutInflater = LayoutInflater.from(mContext);
            view = layoutInflater.inflate(R.layout.order_pop_two_adapter, null);
            viewHolder.order_two_item_time_tv = (TextView) view.findViewById(R.id.order_two_item_time_tv);
            viewHolder.order_two_item_tips_tv = (TextView) view.findViewById(R.id.order_two_item_tips_tv);
            viewHolder.order_two_item_ll = (LinearLayout) view.findViewById(R.id.order_two_item_ll);
            view.setTag(viewHolder);
        } else {
            viewHolder = (OrderPopAdapterTwo.ViewHolder) view.getTag();
        }

        // Every row's state is set again here, because a reused view may still show the previous
        // row's highlight.
        if (datas.get(position).isClick()) {
            xuanzhongToggle(1, viewHolder);
        } else {
            xuanzhongToggle(0, viewHolder);
        }
        viewHolder.order_two_item_time_tv.setText(datas.get(position).getTime());

        return view;
    }

    class ViewHolder {
        TextView order_two_item_time_tv;
        TextView order_two_item_tips_tv;
        LinearLayout order_two_item_ll;
    }

    /**
     * Only four exact slot strings match. Any other text, even with different spacing, reports
     * nothing. The caller checks listener for null first, because this method does not.
     */
    private void switcherTime(String string) {
        switch (string) {
            case "09:00 - 11:00":
                listener.SendSumTime(9, 11, type);
                break;
            case "12:00 - 14:00":
                listener.SendSumTime(12, 14, type);
                break;
            case "15:00 - 17:00":
                listener.SendSumTime(15, 17, type);
                break;
            case "18:00 - 20:00":
                listener.SendSumTime(18, 20, type);
                break;
        }
    }

    private void xuanzhongToggle(int i, OrderPopAdapterTwo.ViewHolder viewHolder) {
        switch (i) {
            case 0:
                viewHolder.order_two_item_ll.setVisibility(View.INVISIBLE);
                viewHolder.order_two_item_time_tv.setTextColor(mContext.getResources().getColor(R.color.text_dark));
                break;

            case 1:
                viewHolder.order_two_item_ll.setVisibility(View.VISIBLE);
                viewHolder.order_two_item_time_tv.setTextColor(mContext.getResources().getColor(R.color.order_pop_text_color));
                viewHolder.order_two_item_tips_tv.setTextColor(mContext.getResources().getColor(R.color.order_pop_text_color));

                // This runs inside getView, so the listener is called each time a highlighted row
                // is drawn. The time it looks up comes from the position field, not from the row
                // being drawn.
                if (listener != null) {
                    switcherTime(datas.get(position).getTime());
                    Log.e("OrderPopAdapterTwo",datas.get(position).getTime());
                }
                break;
        }
    }
}
