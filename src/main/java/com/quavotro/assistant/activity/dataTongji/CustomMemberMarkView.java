/*
 * Builds the popup for the member statistics chart. refreshContent saves the highlighted entry's
 * index and value, looks up the date at that index in one of three entity lists chosen by type,
 * and prints the entry's value after a label via Utils.floatToStr. The offset methods place the
 * marker using the saved index and value.
 */
package com.quavotro.assistant.activity.dataTongji;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.quavotro.assistant.R;
import com.quavotro.assistant.model.DataMemberTongJiEntity;
import com.quavotro.assistant.util.Utils;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

/**
 * @Description 会员统计mark View
 */

public class CustomMemberMarkView extends MarkerView {

    private TextView markTimeTv;
    private TextView markDataTv;
    private int xIndex;
    private float yValue;
    private float total;
    private String type;
    private DataMemberTongJiEntity entity;

    public CustomMemberMarkView(Context context, int layoutResource, float total, String type, DataMemberTongJiEntity entity) {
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
        // Dates are formatted in a fixed time zone, whatever the device's setting.
        SimpleDateFormat sim = new SimpleDateFormat("yyyy/MM/dd");
        sim.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));

        // Codes "1", "2" and "3" select the new, lost and net-growth lists. Any other code leaves
        // both texts unchanged.
        switch (type) {
            case "1":
                // The date comes from the list while the number comes from the chart entry, so
                // both must share the same index order.
                markTimeTv.setText(sim.format(entity.getData().getNewAddMemberList().get(e.getXIndex()).getTime()));
                markDataTv.setText("新增会员 " + Utils.floatToStr(e.getVal()));
                break;
            case "2":
                markTimeTv.setText(sim.format(entity.getData().getLossMemberList().get(e.getXIndex()).getTime()));
                markDataTv.setText("流失会员 " + Utils.floatToStr(e.getVal()));
                break;
            case "3":
                markTimeTv.setText(sim.format(entity.getData().getNetGrowthMemberList().get(e.getXIndex()).getTime()));
                markDataTv.setText("净增会员 " + Utils.floatToStr(e.getVal()));
                break;
        }
    }

    @Override
    public int getXOffset(float xpos) {
        // entries after index 3 show the marker to the left of the point
        if (xIndex > 3) {
            // Entries after index 3 return -width, which places the marker left of the point.
            return -(getWidth());
        }
        return 0;
    }

    @Override
    public int getYOffset(float ypos) {
        // The marker draws above the point when the value is under half the total or the total is
        // 0, e.g. 20 of 100 returns -height.
        if (yValue < (total / 2) || total == 0) {
            return -getHeight();
        }
        return 0;
    }
}
