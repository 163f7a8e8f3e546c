/*
 * Shows a popup list of day rows. Each row is labelled with its entry's text and a weekday name.
 * The clicked entry gets a white background and the rest get a line color. While drawing a clicked
 * row, getView also passes that row's index to the registered listener. getWeek turns a row index
 * into a weekday, counted forward from today's calendar day.
 */
package com.quavotro.assistant.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quavotro.assistant.R;
import com.quavotro.assistant.model.OrderPopOneEntity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class OrderPopAdatperOne extends BaseAdapter {

    private Context mContext;
    /**
     * The constructor replaces this empty list with the caller's own list object.
     */
    private List<OrderPopOneEntity> datas = new ArrayList<>();

    public OrderPopAdatperOne(List<OrderPopOneEntity> list, Context context) {
        this.datas = list;

        this.mContext = context;
    }

    public void setOnTimeListener(OnTimeListener onTimeListener) {
        listener = onTimeListener;
    }

    public OnTimeListener listener;

    public interface OnTimeListener {
        void setOnPostTime(int position);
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
        ViewHolder viewHolder;

        if (view == null) {
            viewHolder = new ViewHolder();
            LayoutInflater layoutInflater = LayoutInflater.from(mContext);
            view = layoutInflater.inflate(R.layout.order_pop_one_adapter, null);
            viewHolder.order_one_item_tv = (TextView) view.findViewById(R.id.order_one_item_tv);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // Because this runs during getView, setOnPostTime fires every time a clicked row is drawn,
        // not just once per click.
        if (datas.get(position).isClick()) {
            viewHolder.order_one_item_tv.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            if (listener != null) {
                listener.setOnPostTime(position);
            }
        } else {
            viewHolder.order_one_item_tv.setBackgroundColor(mContext.getResources().getColor(R.color.view_line));
        }

        // The row index also serves as the day offset, so row 0 gets today's weekday.
        viewHolder.order_one_item_tv.setText(datas.get(position).getWeek()+"   ("+getWeek(position)+")");

        return view;
    }

    /**
     * dayNumber is an offset in days from today.
     */
    public String getWeek(int dayNumber) {
        String week = "";
        int i = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        Log.e("OrderPopAdatperOne", i + "");
        // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday. After modulo 7, a value
        // of 1 means Sunday and 0 means Saturday. For example, on a Friday (6) with dayNumber 2, j
        // = 8 % 7 = 1, which gives the Sunday label.
        int j = (i + dayNumber) % 7;
        switch (j) {
            case 0:
                week="周六";
                break;
            case 1:
                week="周日";
                break;
            case 2:
                week="周一";
                break;
            case 3:
                week="周二";
                break;
            case 4:
                week="周三";
                break;
            case 5:
                week="周四";
                break;
            case 6:
                week="周五";
                break;
            case 7:
                week="周六";
                break;
        }
        return week;
    }

    class ViewHolder {
        TextView order_one_item_tv;
    }
}
