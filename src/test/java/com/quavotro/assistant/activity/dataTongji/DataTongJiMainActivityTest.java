/*
 * Robolectric tests of the statistics hub and the order chart, signed in as 13800000000. The
 * banner's first page and each tile are clicked, and the test checks the screen started or the
 * toast shown. The order chart is then started from the hub's own intent, and its member count and
 * average are checked.
 */
package com.quavotro.assistant.activity.dataTongji;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavotro.assistant.AppTest;
import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.LoginActivity;
import com.quavotro.assistant.activity.OrderMainActivity;
import com.quavotro.assistant.activity.salesStatistics.SalesStatisticsActivity;
import com.quavotro.assistant.activity.yp.BaseWebviewActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The statistics hub (its opener, the home screen, joins later: started as it starts it) and the order chart. */
public class DataTongJiMainActivityTest extends AppTest {

    @Test
    public void hubShowsTheBannerAndEachTileOpensItsScreen() throws Exception {
        signIn();
        DataTongJiMainActivity hub = start(DataTongJiMainActivity.class, null);
        ViewGroup banner = (ViewGroup) hub.findViewById(R.id.convenientBanner_tj);
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        // The banner's pager gets its adapter only once the banner data has loaded.
        waitFor(() -> pager.getAdapter() != null);
        // Robolectric does no layout pass of its own. Measuring the banner and laying it out at
        // 480 by 300 makes the pager create its page views, so there is a child to click.
        banner.measure(0, 0);
        banner.layout(0, 0, 480, 300);
        pager.getChildAt(0).performClick();
        Intent web = shadowOf(hub).getNextStartedActivity();
        assertEquals(BaseWebviewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("本周销售周报", web.getStringExtra("title"));

        click(hub, R.id.data_tongji_xs);
        assertEquals(SalesStatisticsActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        click(hub, R.id.data_tongji_sp);
        // The products tile opens nothing; it only shows a toast.
        assertEquals("功能正在开发中,敬请期待", ShadowToast.getTextOfLatestToast());
        click(hub, R.id.data_tongji_dd);
        Intent orders = shadowOf(hub).getNextStartedActivity();
        assertEquals(DataOrderTongJiActivity.class.getName(), orders.getComponent().getClassName());

        // Paid in the last seven days (all but the unpaid and the cancelled): 8 orders by 4 members, 115.2 in all.
        DataOrderTongJiActivity chart = start(DataOrderTongJiActivity.class, orders);
        waitFor(() -> text(chart, R.id.order_tongji_member_num_tv).equals("4"));
        // 115.2 over 8 orders gives 14.40 per order.
        assertEquals("￥ 14.40", text(chart, R.id.order_tongji_average_num_tv));
        click(chart, R.id.order_tongji_intent_ll);
        assertEquals(OrderMainActivity.class.getName(), shadowOf(chart).getNextStartedActivity().getComponent().getClassName());
    }

    private static String text(android.app.Activity activity, int id) {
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
