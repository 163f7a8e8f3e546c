/*
 * Robolectric tests of the member and traffic charts, signed in as 13800000000. Each test waits
 * for the data to load, then taps the chart at a chosen point and reads the marker views that show
 * the highlighted point's values. The member test also switches the chart to lost members and taps
 * again.
 */
package com.quavotro.assistant.activity.dataTongji;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.quavotro.assistant.AppTest;
import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.LoginActivity;

import org.junit.Test;

/** The member and traffic charts (opened from the statistics hub, which joins with the orders). */
public class StatisticsChartTest extends AppTest {

    @Test
    public void memberChartShowsTheDaysNewMembersInItsMarker() throws Exception {
        signIn();
        DataMemberTongJiActivity activity = start(DataMemberTongJiActivity.class, null);
        // This total arrives with the chart data, so it is polled before any tap.
        waitFor(() -> text(activity, R.id.member_tongji_intent_tv).equals("4"));

        View chart = activity.findViewById(R.id.member_tongji_mp_linechart);
        // The last pixel column selects the rightmost point.
        tap(chart, chart.getWidth() - 1, chart.getHeight() / 2f); // the last point: today
        assertEquals("新增会员 1", text(activity, R.id.mark_data_tvContent));

        // Switches the same chart to lost members. The next tap then reads that series at today.
        click(activity, R.id.member_tongji_fk_ll); // lost members: none today
        tap(chart, chart.getWidth() - 1, chart.getHeight() / 2f);
        assertEquals("流失会员 0", text(activity, R.id.mark_data_tvContent));
    }

    @Test
    public void trafficChartShowsVisitorsAndVisitsOfFourHours() throws Exception {
        signIn();
        DataFlowTongJiActivity activity = start(DataFlowTongJiActivity.class, null);
        View chart = activity.findViewById(R.id.flow_tongji_mp_linechart);
        // The chart is tapped only after the time row is hidden.
        waitFor(() -> activity.findViewById(R.id.flow_tongji_time_ll).getVisibility() == View.GONE);

        tap(chart, chart.getWidth() / 2f, chart.getHeight() / 2f); // the fourth point: 8 to 12 o'clock
        assertEquals("8点 - 12点", text(activity, R.id.mark_time_tvContent));
        assertEquals("UV 2", text(activity, R.id.mark_data_tvContent));
        assertEquals("PV 3", text(activity, R.id.mark_data_tvPvContent));
    }

    /**
     * Sends a lone ACTION_UP at (x, y). The charts handle it as the tap that highlights the
     * nearest point and fills the marker.
     */
    private static void tap(View chart, float x, float y) {
        long now = SystemClock.uptimeMillis();
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void signIn() throws Exception {
        LoginActivity login = start(LoginActivity.class, null);
        type(login, R.id.et_account, "13800000000");
        type(login, R.id.et_password, "123456");
        click(login, R.id.btn_login);
        nextStarted(login);
    }
}
