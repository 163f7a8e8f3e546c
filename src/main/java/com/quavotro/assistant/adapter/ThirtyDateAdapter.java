/*
 * Builds thirty consecutive local calendar days, newest first, by stepping back from the day that
 * holds the given timestamp, and shows each day as a month-day and weekday pair. The constructor
 * calls formatDate once, which appends the thirty entries to the list passed in, or to a new list
 * when that is null, so any entries already in that list stay ahead of them. getDateTime turns a
 * position back into that day's midnight timestamp. setSelected picks the row that getView paints
 * with the highlight colors, and the change appears the next time getView runs.
 */
package com.quavotro.assistant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavotro.assistant.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ThirtyDateAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;

    private long begin;//一天的起始时间

    /**
     * Never null after the constructor; formatDate appends the thirty days to it.
     */
    private List<DateInfo> dateInfo;

    /**
     * begin holds the local midnight of the day in milliseconds; dayOfMonth and dayOfWeek hold
     * labels that are formatted once when the list is built.
     */
    public class DateInfo {
        public long begin;
        public long end;
        public String dayOfMonth;
        public String dayOfWeek;
    }

    public ThirtyDateAdapter(long begin, List<DateInfo> dateInfo, Context context) {
        this.begin = begin;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        if (dateInfo == null) {
            this.dateInfo = new ArrayList<>();
        } else {
            this.dateInfo = dateInfo;
        }

        formatDate();

    }

    /**
     * Returns 0 when the position is at or past the end of the list.
     */
    public long getDateTime(int position) {
        if (this.dateInfo!=null && this.dateInfo.size()>position){
            return this.dateInfo.get(position).begin;
        }
        return 0;
    }

    /**
     * Starts at 0, so the first row, the newest day, is highlighted until setSelected changes it.
     */
    private int selected = 0;

    public void setSelected(int position) {
        selected = position;
    }

    @Override
    public int getCount() {
        return (dateInfo==null)? 0 : dateInfo.size();
    }

    @Override
    public Object getItem(int position) {
        return dateInfo.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is ignored, so rows that are not
        // selected keep the layout's default colors and never need to be reset.
        View view = inflater.inflate(R.layout.item_cashier_thirtydaysdate, null);
        DateInfo d = dateInfo.get(position);
        TextView date = (TextView) view.findViewById(R.id.id_cashier_detial_date);
        TextView week = (TextView) view.findViewById(R.id.id_cashier_detial_week);
        LinearLayout background = (LinearLayout) view.findViewById(R.id.id_cashier_dateitem);
        if (position == selected) {
            background.setBackgroundColor(context.getResources().getColor(R.color.cashier_detial_bg));
            date.setTextColor(context.getResources().getColor(R.color.text_dark));
            week.setTextColor(context.getResources().getColor(R.color.text_dark));
        }
        date.setText(d.dayOfMonth);
        week.setText(d.dayOfWeek);
        return view;
    }


    private void formatDate() {

        // Truncates the start time to local midnight, so 15:30 on 04-30 becomes 04-30 00:00.
        Calendar cd = Calendar.getInstance();
        cd.setTimeInMillis(begin);
        cd.set(Calendar.MINUTE, 0);
        cd.set(Calendar.SECOND, 0);
        cd.set(Calendar.MILLISECOND, 0);
        cd.set(Calendar.HOUR_OF_DAY, 0);
        long dayBegin = cd.getTimeInMillis();

        // Both patterns use the default locale, so the weekday name follows the device language.
        SimpleDateFormat dayOfMonthFormat = new SimpleDateFormat("MM-dd");
        SimpleDateFormat dayOfWeekFormat = new SimpleDateFormat("EEEE");


        Date date = new Date(dayBegin);

        // Each pass stores the current midnight and labels it before moving back one day, so a
        // start of 04-30 gives 04-30, 04-29, and so on down to 04-01.
        for (int n = 0; n < 30; n++) {
            DateInfo dateInfoTemp = new DateInfo();
            dateInfoTemp.begin = dayBegin;
            // Step back one calendar day in the local time zone.
            cd.add(Calendar.DAY_OF_MONTH, -1);
            // Reading the time back from the calendar keeps every begin at local midnight, even
            // across days that are 23 or 25 hours long.
            dayBegin = cd.getTimeInMillis();
            dateInfoTemp.dayOfMonth = dayOfMonthFormat.format(date);
            dateInfoTemp.dayOfWeek = dayOfWeekFormat.format(date);

            dateInfo.add(dateInfoTemp);

            // The date is moved only after formatting, so each label matches its entry's begin.
            date.setTime(dayBegin);
        }

    }


}
