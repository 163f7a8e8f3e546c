/*
 * Builds the popup shown over a highlighted point on the flow statistics chart. refreshContent
 * stores the entry's x index and value, then writes a time label, and selectUvOPv writes the value
 * text. The time label is either an hour range made from the neighbouring xVals labels or a date
 * read from the app list in the entity. The value comes from the entity list that sb_type selects.
 * getXOffset and getYOffset read the index and value saved by the most recent refreshContent, so
 * the marker's placement follows the last entry shown. String codes in circle_type, main_type and
 * sb_type choose every branch.
 */
package com.quavotro.assistant.activity.dataTongji;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.quavotro.assistant.R;
import com.quavotro.assistant.model.DataFlowTongJiEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.TimeZone;

/**
 * @Description 流量统计mark View
 */

public class CustomFlowMarkView extends MarkerView {

    /**
     * The layout passed to the constructor must contain these three ids, or findViewById returns
     * null and the later setText calls fail.
     */
    private TextView markTimeTv;
    private TextView markDataTv;
    private TextView markDataTvPvContent;
    /**
     * Set in refreshContent and read by getXOffset to choose which side of the point the marker
     * goes on.
     */
    private int xIndex;
    private float yValue;
    /**
     * Threshold for getYOffset: values below half of it put the marker above the point.
     */
    private float total;
    private String main_type;
    private String circle_type;
    private DataFlowTongJiEntity entity;
    private String sb_type;
    /**
     * Axis labels used in hour mode; each one must contain ':' so the hour part can be cut off
     * before it.
     */
    private ArrayList<String> xVals;

    public CustomFlowMarkView(Context context, int layoutResource, float total, String type, String circle_type,
                              DataFlowTongJiEntity entity, ArrayList<String> xVals, String sb_type) {
        super(context, layoutResource);
        markTimeTv = (TextView) findViewById(R.id.mark_time_tvContent);
        markDataTv = (TextView) findViewById(R.id.mark_data_tvContent);
        markDataTvPvContent = (TextView) findViewById(R.id.mark_data_tvPvContent);
        this.total = total;
        this.circle_type = circle_type;
        this.main_type = type;
        this.entity = entity;
        this.xVals = xVals;
        this.sb_type = sb_type;
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        this.xIndex = e.getXIndex();
        this.yValue = e.getVal();

        SimpleDateFormat sim = new SimpleDateFormat("yyyy/MM/dd");
        sim.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        // Cases "1" and "2" run the same code. Any other code leaves the previous time text in
        // place, and a null code throws in the String switch.
        switch (circle_type) {
            case "1":
                if ("1".equals(main_type)) {    // 小时
                    // Hour range built from the previous label and this one, e.g. labels "08:00"
                    // and "09:00" at index 1 give "8点 - 9点".
                    if (e.getXIndex() > 0) {
                        String startTime = xVals.get(e.getXIndex() - 1).substring(0, xVals.get(e.getXIndex() - 1).indexOf(":"));
                        String endTime = xVals.get(e.getXIndex()).substring(0, xVals.get(e.getXIndex()).indexOf(":"));
                        markTimeTv.setText(resultSubStr(startTime) + "点 - " + resultSubStr(endTime) + "点");
                    } else {
                        // The first entry has no previous label, so only its own hour is shown.
                        markTimeTv.setText(resultSubStr(xVals.get(e.getXIndex()).substring(0, xVals.get(e.getXIndex()).indexOf(":"))) + "点");
                    }
                } else {
                    // Date mode reads the time from the app list at the same index, so that list
                    // must have at least xIndex + 1 items.
                    markTimeTv.setText(sim.format(entity.getData().getFappList().get(e.getXIndex()).getTime()));
                }
                break;
            case "2":
                if ("1".equals(main_type)) {    // 小时
                    if (e.getXIndex() > 0) {
                        String startTime = xVals.get(e.getXIndex() - 1).substring(0, xVals.get(e.getXIndex() - 1).indexOf(":"));
                        String endTime = xVals.get(e.getXIndex()).substring(0, xVals.get(e.getXIndex()).indexOf(":"));
                        markTimeTv.setText(resultSubStr(startTime) + "点 - " + resultSubStr(endTime) + "点");
                    } else {
                        markTimeTv.setText(resultSubStr(xVals.get(e.getXIndex()).substring(0, xVals.get(e.getXIndex()).indexOf(":"))) + "点");
                    }
                } else {
                    markTimeTv.setText(sim.format(entity.getData().getFappList().get(e.getXIndex()).getTime()));
                }
                break;
        }
        // The value text is filled after the time label, using the same entry index.
        selectUvOPv(e);
    }

    /**
     * 若时间从0开始，直接取1位
     */
    private String resultSubStr(String time) {
        String result;
        // "09" becomes "9" and "10" stays as is. Only one leading zero is removed, so "00" becomes
        // "0".
        if (time.startsWith("0")) {   // 0开头从1位
            result = time.substring(1);
        } else {
            result = time;
        }
        return result;
    }

    private void selectUvOPv(Entry e) {
        // Code "1" shows two lines, UV and PV. Any other code shows a single per-capita stay line
        // taken from the r-prefixed lists.
        if ("1".equals(circle_type)) {
            markDataTvPvContent.setVisibility(View.VISIBLE);
            // Stays -1 when sb_type is not "1" to "4", so no case below matches and both texts
            // keep their previous values.
            int index = -1;
            switch (sb_type) {
                case "1":
                    index = 0;
                    break;
                case "2":
                    index = 1;
                    break;
                case "3":
                    index = 2;
                    break;
                case "4":
                    index = 3;
                    break;
            }
            switch (index) {
                case 0: // 微信
                    markDataTv.setText("UV " + entity.getData().getFweixinList().get(e.getXIndex()).getFuvWeixin());
                    markDataTvPvContent.setText("PV " + entity.getData().getFweixinList().get(e.getXIndex()).getFpvWeixin());
                    break;
                case 1: // APP
                    markDataTv.setText("UV " + entity.getData().getFappList().get(e.getXIndex()).getFuvWeixin());
                    markDataTvPvContent.setText("PV " + entity.getData().getFappList().get(e.getXIndex()).getFpvWeixin());
                    break;
                case 2:
                    markDataTv.setText("UV " + entity.getData().getFpingList().get(e.getXIndex()).getFuvPing());
                    markDataTvPvContent.setText("PV " + entity.getData().getFpingList().get(e.getXIndex()).getFpvPing());
                    break;
                case 3: // PC网页
                    markDataTv.setText("UV " + entity.getData().getFwebList().get(e.getXIndex()).getFuvWeb());
                    markDataTvPvContent.setText("PV " + entity.getData().getFwebList().get(e.getXIndex()).getFpvWeb());
                    break;
            }
        } else {
            // Hides the PV line so only one value line remains in this mode.
            markDataTvPvContent.setVisibility(View.GONE);
            switch (sb_type) {
                case "1":   // 微信
                    markDataTv.setText("人均停留 " + entity.getData().getRweixinList().get(e.getXIndex()).getRweixin());
                    break;
                case "2":   // APP
                    markDataTv.setText("人均停留 " + entity.getData().getRappList().get(e.getXIndex()).getRapp());
                    break;
                case "3":
                    markDataTv.setText("人均停留 " + entity.getData().getRpingList().get(e.getXIndex()).getRping());
                    break;
                case "4":   // PC网页
                    markDataTv.setText("人均停留 " + entity.getData().getRwebList().get(e.getXIndex()).getRweb());
                    break;
            }
        }
    }

    @Override
    public int getXOffset(float xpos) {
        // entries after index 3 show the marker to the left of the point
        if (xIndex > 3) {
            // With xIndex 5 and a width of 200, the offset is -200, so the marker's right edge
            // sits on the point. Indexes 0 to 3 return 0 and the marker extends to the right.
            return -(getWidth());
        }
        return 0;
    }

    @Override
    public int getYOffset(float ypos) {
        // With total 100, a value of 30 returns -height and the marker draws above the point,
        // while 60 returns 0 and it draws below. A total of 0 makes half the total 0, so the extra
        // check forces the marker above for any value.
        if (yValue < (total / 2) || total == 0) {
            return -getHeight();
        }
        return 0;
    }
}
