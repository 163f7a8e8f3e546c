/*
 * Checks the sales reports against the sales in the class comment: the index screen's daily totals
 * against yesterday, the per-store turnover and one store's breakdown, the two store rankings, and
 * the staff sales for the month. Each test signs in through the login screen first, since this
 * class extends AppTest rather than SignedInTest. Where a screen builds the next one's intent, the
 * test starts that screen from the intent it captured, so the extras passed on are tested too.
 */
package com.quavotro.assistant.activity.salesStatistics;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.quavotro.assistant.AppTest;
import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.LoginActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The sales reports from the report server stand-in, figures checked against the seeded till sales:
 * today 西湖店 23.5 (weixin, POS) + 58.0 (alipay, member); 滨江店 12.9 (card, member). Yesterday
 * 西湖店 120.0, 滨江店 36.0.
 */
public class SalesReportTest extends AppTest {

    @Test
    public void dailyFiguresOfAllStoresAgainstYesterdayAndEachTileOpensItsBreakdown() throws Exception {
        signIn();
        SalesStatisticsActivity hub = start(SalesStatisticsActivity.class, null);
        click(hub, R.id.ll_sales_index);
        SalesManageIndexActivity kpi = start(SalesManageIndexActivity.class, nextStarted(hub));
        // 23.5 + 58.0 + 12.9 = 94.4 for today; the poll waits for that total before reading the
        // rest.
        waitFor(() -> text(kpi, R.id.tv_turnover).equals("94.4"));
        // Yesterday's total is 120.0 + 36.0 = 156.0.
        assertEquals("昨日：156.0", text(kpi, R.id.tv_turnover_yesterday));
        // (94.4 − 156.0) / 156.0 = −0.39487, shown as a percentage to two decimals: −39.49%.
        assertEquals("(-39.49%)", text(kpi, R.id.tv_turnover_rate));
        assertEquals("3.0", text(kpi, R.id.tv_custom)); // sales today
        assertEquals("1.0", text(kpi, R.id.tv_member)); // new members today
        // Only the 滨江店 sale of 12.9 was paid by card.
        assertEquals("12.9", text(kpi, R.id.tv_card));

        // The discount tile gets the tenant and the account's mobile number as extras.
        click(kpi, R.id.ll_agio);
        Intent tile = nextStarted(kpi);
        assertEquals(DiscountActivity.class.getName(), tile.getComponent().getClassName());
        assertEquals(1L, tile.getLongExtra("tenantid", 0)); // the tenant, not the chosen store
        assertEquals("13800000000", tile.getStringExtra("mobile"));
    }

    @Test
    public void turnoverTileListsTheStoresAndOpensOnesBreakdown() throws Exception {
        signIn();
        // The intent SalesManageIndexActivity builds for its 营业额 tile.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TurnOverActivity.class);
        // The date string uses the same yyyy年MM月dd日 form the index screen puts in, set to today so
        // the seeded sales match.
        intent.putExtra("chosen_date", new SimpleDateFormat("yyyy年MM月dd日").format(System.currentTimeMillis()));
        intent.putExtra("mobile", "13800000000");
        intent.putExtra("tenantid", 1L);
        TurnOverActivity activity = start(TurnOverActivity.class, intent);
        ListView list = (ListView) activity.findViewById(R.id.lv_sales);
        waitFor(() -> list.getAdapter().getCount() == 2);
        // measure(0, 0) passes UNSPECIFIED specs; after layout the ListView has child rows for
        // getChildAt.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals("西湖店", text(list.getChildAt(0), R.id.tv_store_name));
        // 西湖店's two sales give 23.5 + 58.0 = 81.5; against 120.0 yesterday that is −38.5 / 120.0 =
        // −32.08%.
        assertEquals("81.5", text(list.getChildAt(0), R.id.tv_turnover));
        assertEquals("昨日:120.0", text(list.getChildAt(0), R.id.tv_turnover_yesterday));
        assertEquals("(-32.08%)", text(list.getChildAt(0), R.id.tv_rate));
        assertEquals("12.9", text(list.getChildAt(1), R.id.tv_turnover));

        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent store = nextStarted(activity);
        // The store id travels as a String, "11".
        assertEquals("11", store.getStringExtra("shopid"));
        StoreTurnOverActivity breakdown = start(StoreTurnOverActivity.class, store);
        waitFor(() -> text(breakdown, R.id.tv_turnover).equals("81.5"));
        assertEquals("西湖店", ((TextView) breakdown.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("58.0", text(breakdown, R.id.tv_member_turnover));
        assertEquals("23.5", text(breakdown, R.id.tv_wechat));
        assertEquals("58.0", text(breakdown, R.id.tv_alipay));
        // The average ticket is 81.5 / 2 sales = 40.75, and the order count is 2.0.
        assertEquals("40.75", text(breakdown, R.id.tv_avg_price));
        assertEquals("2.0", text(breakdown, R.id.tv_kedanliang));
        // The breakdown writes its yesterday label with a full-width colon, unlike the list row's
        // "昨日:".
        assertEquals("昨日：120.0", text(breakdown, R.id.tv_cash_total_yesterday));
    }

    @Test
    public void rankingsOrderTheStoresByTheDaysSalesAndByTheirChange() throws Exception {
        signIn();
        SalesStatisticsActivity hub = start(SalesStatisticsActivity.class, null);
        click(hub, R.id.ll_amount_rank);
        Intent rankIntent = nextStarted(hub);
        AmountRankActivity rank = start(AmountRankActivity.class, rankIntent);
        ListView byAmount = (ListView) rank.findViewById(R.id.lv_rank);
        waitFor(() -> byAmount.getAdapter().getCount() == 2);
        byAmount.measure(0, 0);
        byAmount.layout(0, 0, 480, 800);
        // By amount, 81.5 ranks above 12.9.
        assertEquals("西湖店", text(byAmount.getChildAt(0), R.id.tv_store_name));
        assertEquals("滨江店", text(byAmount.getChildAt(1), R.id.tv_store_name));

        // The hub is still available after starting the ranking, so its second tile is tapped on
        // the same instance.
        click(hub, R.id.ll_amount_arrow);
        AmountArrowActivity arrow = start(AmountArrowActivity.class, nextStarted(hub));
        ListView byChange = (ListView) arrow.findViewById(R.id.lv_rank);
        waitFor(() -> byChange.getAdapter().getCount() == 2);
        byChange.measure(0, 0);
        byChange.layout(0, 0, 480, 800);
        // 滨江店 fell by 23.1, 西湖店 by 38.5.
        assertEquals("滨江店", text(byChange.getChildAt(0), R.id.tv_store_name));
        // The higher change comes first: 12.9 − 36.0 = −23.1 ranks above 81.5 − 120.0 = −38.5.
        assertEquals("-23.1", text(byChange.getChildAt(0), R.id.tv_amount_change));
    }

    @Test
    public void salesStatisticsListsEachStaffMembersSalesThisMonth() throws Exception {
        signIn();
        SalesStatisticsActivity activity = start(SalesStatisticsActivity.class, null);
        android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) activity.findViewById(R.id.sale_amount_list);
        // Four staff rows; a 2000-pixel layout height leaves room for all of them to become
        // children.
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        // 收银小张 took 23.5 + 58.0 today and 120.0 yesterday (if yesterday is in this month).
        boolean yesterdayThisMonth = Calendar.getInstance().get(Calendar.DAY_OF_MONTH) > 1;
        assertEquals("收银小张", text(list.getChildAt(2), R.id.sale_amount_xre_tv));
        assertEquals(yesterdayThisMonth ? "￥201.5" : "￥81.5", text(list.getChildAt(2), R.id.sale_amount_xre_xse_tv));
        assertEquals(yesterdayThisMonth ? "20%" : "8%", text(list.getChildAt(2), R.id.sale_amount_xre_wc_tv));
    }

    /**
     * Reads a TextView inside a list row; the overload below reads from an activity's own views.
     */
    private static String text(android.view.View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Same steps as SignedInTest's sign-in, called explicitly at the start of each test in this
     * class.
     */
    private void signIn() throws Exception {
        LoginActivity login = start(LoginActivity.class, null);
        type(login, R.id.et_account, "13800000000");
        type(login, R.id.et_password, "123456");
        click(login, R.id.btn_login);
        nextStarted(login);
    }
}
