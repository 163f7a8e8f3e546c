/*
 * Checks the AI WiFi screen end to end: after signing in it picks yesterday's month in the date
 * dialog and verifies the daily footfall chart by drawing it onto a canvas that records texts and
 * circles, then switches to the member tab and checks its rows for yesterday and for seven days.
 * The expected counts, percentages and names depend on what the test server answers.
 */
package com.quavotro.assistant.activity.AIWifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.quavotro.assistant.AppTest;
import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.LoginActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class AIWifiActivityTest extends AppTest {

    @Test
    public void footfallOfAChosenMonthThenVisitsPerMemberOverSevenDays() throws Exception {
        signIn();
        AIWifiActivity wifi = start(AIWifiActivity.class, null);
        TextView total = (TextView) wifi.findViewById(R.id.tv_traffic_total);
        // A non-empty total means the first footfall request has answered.
        waitFor(() -> total.getText().length() > 0);

        // Yesterday is used so the chosen month has passed days even on the first of a month, e.g.
        // on 1 March the picker is set to February.
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        click(wifi, R.id.img_rili);
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.findViewById(R.id.picker_year)).setValue(yesterday.get(Calendar.YEAR));
        ((NumberPicker) picker.findViewById(R.id.picker_month)).setValue(yesterday.get(Calendar.MONTH) + 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The chart: a point for each day of the month, labelled with its share of the month and its people.
        List<String> texts = new ArrayList<>();
        View chart = wifi.findViewById(R.id.traffic_day_chart);
        waitFor(() -> {
            // draw appends to texts, so each poll starts from an empty list.
            texts.clear();
            // The chart must mark one point per day of the month, e.g. 30 for April, and label
            // yesterday's day, such as 15日.
            return draw(chart, texts) == yesterday.getActualMaximum(Calendar.DAY_OF_MONTH)
                    && texts.contains(yesterday.get(Calendar.DAY_OF_MONTH) + "日");
        });
        // Keeps only the number from the total line; if the text doesn't match the pattern,
        // parseInt throws.
        int visitors = Integer.parseInt(total.getText().toString().replaceAll("本月到店 (\\d+) 人.*", "$1"));
        // A day with 3 people gets 300 / visitors percent in integer division, e.g. 12 visitors
        // give 25% and 7 give 42%.
        assertTrue(texts.contains(300 / visitors + "% 3人"));

        click(wifi, R.id.rbtn_right);
        RecyclerView members = (RecyclerView) wifi.findViewById(R.id.wifi_intell_xrecy);
        // The member tab starts on yesterday, which must list two members.
        waitFor(() -> members.getAdapter() != null && members.getAdapter().getItemCount() == 2); // yesterday
        click(wifi, R.id.wifi_intell_seven_ll);
        // Polls until the seven-day list is bound and its first row shows 2 visits.
        waitFor(() -> members.getAdapter().getItemCount() == 2 && "2".equals(cell(members, 0, R.id.wifi_intelligent_item_ddcs_tv)));
        assertEquals("赵女士", cell(members, 0, R.id.wifi_intelligent_item_name));
        assertEquals("1", cell(members, 0, R.id.wifi_intelligent_item_gmjl_tv));
    }

    /** Draws the chart, keeping the texts it writes; answers the points it marks (a circle and its hole each). */
    private static int draw(View chart, List<String> texts) {
        // Single-element array so the anonymous canvas can count into it.
        final int[] circles = {0};
        chart.measure(0, 0);
        // A fixed 1080 by 600 layout gives the chart a real size to draw at.
        chart.layout(0, 0, 1080, 600);
        // The overridden calls record instead of painting; only the String overload of drawText is
        // captured.
        chart.draw(new Canvas(Bitmap.createBitmap(1080, 600, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
            }

            @Override
            public void drawCircle(float cx, float cy, float radius, Paint paint) {
                circles[0]++;
            }
        });
        // e.g. 60 recorded circles mean 30 points.
        return circles[0] / 2;
    }

    private static String cell(RecyclerView rows, int position, int id) {
        rows.measure(0, 0);
        // A 5000px tall layout lets the recycler bind its first rows; an unbound position gives
        // null, which the callers' equality checks treat as not ready.
        rows.layout(0, 0, 1080, 5000);
        RecyclerView.ViewHolder holder = rows.findViewHolderForAdapterPosition(position);
        return holder == null ? null : ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    /**
     * Unlike a full sign-in, this stops once login starts another activity, without choosing a
     * shop.
     */
    private void signIn() throws Exception {
        LoginActivity login = start(LoginActivity.class, null);
        type(login, R.id.et_account, "13800000000");
        type(login, R.id.et_password, "123456");
        click(login, R.id.btn_login);
        nextStarted(login);
    }
}
