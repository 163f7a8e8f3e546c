/*
 * Builds the popup for the order statistics chart. refreshContent saves the highlighted entry's
 * index and value, takes the date at that index from the orders, payments or deliveries list
 * chosen by type, and prints the entry's value after a matching label. getXOffset and getYOffset
 * read the saved fields to keep the marker inside the chart near its edges.
 */
package com.quavotro.assistant.activity.dataTongji;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.quavotro.assistant.R;
import com.quavotro.assistant.model.DataOrderTongjiEntity;
import com.quavotro.assistant.util.Utils;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

/**
 * @Description 订单统计mark View
 */

public class CustomOrderMarkView extends MarkerView {

    private TextView markTimeTv;
    private TextView markDataTv;
    private int xIndex;
    private float yValue;
    private float total;
    private String type;
    private DataOrderTongjiEntity entity;

    public CustomOrderMarkView(Context context, int layoutResource, float total, String type, DataOrderTongjiEntity entity) {
        super(context, layoutResource);
        markTimeTv = (TextView) findViewById(R.id.mark_time_tvContent);
        markDataTv = (TextView) findViewById(R.id.mark_data_tvContent);
        this.total = total;
        this.type = type;
        this.entity = entity;
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        this.xIndex = e.getXIndex();
        this.yValue = e.getVal();
        SimpleDateFormat sim = new SimpleDateFormat("yyyy/MM/dd");
        // Dates are formatted in a fixed time zone, whatever the device's setting.
        sim.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));

        // Codes "1", "2" and "3" select a list. Any other code leaves the previous text, and a
        // null code throws in the String switch.
        switch (type) {
            case "1":
                // The list must have an item at every index the chart can highlight, or get throws
                // IndexOutOfBoundsException.
                markTimeTv.setText(sim.format(entity.getData().getOrdersList().get(e.getXIndex()).getTime()));
                markDataTv.setText("下单数量 " + Utils.floatToStr(e.getVal()));
                break;
            case "2":
                markTimeTv.setText(sim.format(entity.getData().getPaysList().get(e.getXIndex()).getTime()));
                markDataTv.setText("付款订单 " + Utils.floatToStr(e.getVal()));
                break;
            case "3":
                markTimeTv.setText(sim.format(entity.getData().getDeliverysList().get(e.getXIndex()).getTime()));
                markDataTv.setText("发货订单 " + Utils.floatToStr(e.getVal()));
                break;
        }
    }

    @Override
    public int getXOffset(float xpos) {
        // entries after index 3 show the marker to the left of the point
        if (xIndex > 3) {
            // With xIndex 4 or more, the offset of -width flips the marker to the left of the
            // point.
            return -(getWidth());
        }
        return 0;
    }

    @Override
    public int getYOffset(float ypos) {
        // For a total of 50, a value of 10 returns -height, placing the marker above the point,
        // and 30 returns 0.
        if (yValue < (total / 2) || total == 0) {
            return -getHeight();
        }
        return 0;
    }
}
