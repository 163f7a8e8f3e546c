/*
 * Robolectric tests of tasks: the monthly summary list, the detail ranking, and the new-task form
 * with its assignee picker. ListView, RecyclerView and GridView create child views only when laid
 * out, so the helpers measure and lay out each list at a fixed size before reading a child, and
 * redraw does the same after telling a grid's adapter its data changed. month turns a count of
 * months back into the year-month number the screens send as the "time" extra. The totals, such as
 * 1500, are checked against the two seeded assignees.
 */
package com.quavotro.assistant.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.quavotro.assistant.AppTest;
import com.quavotro.assistant.R;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Tasks: the seeded month has 收银小张 (target 1000) and 导购小陈 (target 500). */
public class TaskTest extends AppTest {

    /**
     * Calendar.MONTH is zero-based, hence the +1: January of year y gives y*100+1, and since add
     * rolls the year back, one month before January gives (y-1)*100+12.
     */
    private static long month(int back) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, -back);
        return c.get(Calendar.YEAR) * 100 + c.get(Calendar.MONTH) + 1;
    }

    @Test
    public void monthSummaryTabsSendTheirMonthAndACardOpensItsDetail() throws Exception {
        signIn();
        // The intent the web bridge ("task") builds.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskManagerActivity.class);
        intent.putExtra("type", 1);
        TaskManagerActivity activity = start(TaskManagerActivity.class, intent);
        ListView list = (ListView) activity.findViewById(R.id.task_list);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.task_add_tv).getVisibility()); // the owner may add
        // The current month's card adds the two seeded sales targets: 1000 + 500 = 1500.
        assertEquals("1500", count(list));

        click(activity, R.id.task_manager_sy_ll); // last month: no tasks
        // Switching tabs reloads the card, so the test waits for the new count instead of reading
        // it at once.
        waitFor(() -> count(list).equals("0"));
        card(list).performClick();
        // Even the empty month still shows a card, and clicking it sends that month as "time".
        assertEquals(month(1), shadowOf(activity).getNextStartedActivity().getLongExtra("time", 0));

        click(activity, R.id.task_manager_by_ll);
        waitFor(() -> count(list).equals("1500"));
        card(list).performClick();
        Intent look = shadowOf(activity).getNextStartedActivity();
        // The card opens the detail with type "xs" and the current month.
        assertEquals("xs", look.getStringExtra("type"));
        assertEquals(month(0), look.getLongExtra("time", 0));

        TaskLookActivity detail = start(TaskLookActivity.class, look);
        RecyclerView rows = (RecyclerView) detail.findViewById(R.id.task_look_list);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        // The RecyclerView has no child rows until it is measured and laid out, so getChildAt
        // would return null without these calls.
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 4000);
        // Ranked by the share of the sales target done: 收银小张 before 导购小陈.
        assertTrue(((TextView) rows.getChildAt(0).findViewById(R.id.task_look_number_tv)).getText().toString().endsWith("收银小张"));

        // The goods-share tab lists each assignee too, by the share of their share target done.
        RecyclerView.Adapter<?> sales = rows.getAdapter();
        click(detail, R.id.task_look_fx_tab);
        // The tab swaps in a new adapter, so the wait compares against the sales adapter as well
        // as the count, to avoid reading the old rows.
        waitFor(() -> rows.getAdapter() != sales && rows.getAdapter().getItemCount() == 2);
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 4000);
        // On this tab 导购小陈 ranks first, the reverse of the sales ranking.
        assertTrue(((TextView) rows.getChildAt(0).findViewById(R.id.task_look_number_tv)).getText().toString().endsWith("导购小陈"));
        assertTrue(((TextView) rows.getChildAt(1).findViewById(R.id.task_look_number_tv)).getText().toString().endsWith("收银小张"));
    }

    @Test
    public void newTaskNeedsItsTargetsAndAssigneesThenIsSaved() throws Exception {
        signIn();
        TaskNewTaskActivity form = start(TaskNewTaskActivity.class, null);
        click(form, R.id.task_fb_btn);
        // An empty form stops at the sales amount first.
        assertEquals("请输入销售金额", ShadowToast.getTextOfLatestToast());
        type(form, R.id.new_task_jine_ed, "800");
        type(form, R.id.new_task_fx_ed, "5");
        type(form, R.id.new_task_tg_ed, "2");
        type(form, R.id.new_task_hb_ed, "3");
        click(form, R.id.task_fb_btn);
        // With the four targets typed, the form stops at the missing assignees.
        assertEquals("请选择指派人员", ShadowToast.getTextOfLatestToast());

        click(form, R.id.new_task_zp_ll);
        TaskZhiPaiActivity pick = start(TaskZhiPaiActivity.class, shadowOf(form).getNextStartedActivity());
        RecyclerView stores = (RecyclerView) pick.findViewById(R.id.task_zhipai_list);
        // The picker shows one row per store, two here, each holding a grid of that store's
        // people.
        waitFor(() -> stores.getAdapter().getItemCount() == 2);
        stores.measure(0, 0);
        stores.layout(0, 0, 480, 2000);
        android.widget.GridView first = (android.widget.GridView) stores.getChildAt(0).findViewById(R.id.task_item_grid_recycle);
        first.measure(0, 0);
        first.layout(0, 0, 480, 400);
        ((CheckBox) first.getChildAt(1).findViewById(R.id.task_grid_item_ck)).performClick(); // 李店长
        android.widget.GridView second = (android.widget.GridView) stores.getChildAt(1).findViewById(R.id.task_item_grid_recycle);
        // The second grid is redrawn before its first child is used, so that child view exists.
        redraw(second);
        ((CheckBox) second.getChildAt(0).findViewById(R.id.task_grid_item_ck)).performClick(); // 导购小陈
        // Drawn again (as on a scroll), each grid shows and keeps just the people ticked.
        redraw(first);
        redraw(second);
        assertTrue(((CheckBox) first.getChildAt(1).findViewById(R.id.task_grid_item_ck)).isChecked());
        assertTrue(((CheckBox) second.getChildAt(0).findViewById(R.id.task_grid_item_ck)).isChecked());
        click(pick, R.id.tv_state);
        // The test hands no result back to the form, yet the submit below goes through, so the
        // picks reach the form without receiveResult.
        assertTrue(pick.isFinishing());

        click(form, R.id.task_fb_btn);
        waitFor(form::isFinishing);
        // The form finishes with result code 1 once the task is saved.
        assertEquals(1, shadowOf(form).getResultCode());
        // The month's sales targets now add up to 1000 + the new 800 for each of the two.
        ListView list = (ListView) start(TaskManagerActivity.class, null).findViewById(R.id.task_list);
        waitFor(() -> list.getAdapter() != null);
        assertEquals("2600", count(list));
    }

    /**
     * notifyDataSetChanged makes the grid rebind its views from the adapter, and the fixed-size
     * layout then recreates the children, so checkbox states come from the adapter's data.
     */
    private static void redraw(android.widget.GridView grid) {
        ((android.widget.BaseAdapter) grid.getAdapter()).notifyDataSetChanged();
        grid.measure(0, 0);
        grid.layout(0, 0, 480, 400);
    }

    /**
     * Takes the first row's card, so the list must hold at least one row; even a month with no
     * tasks shows one card, with a count of 0.
     */
    private static View card(ListView list) {
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        return list.getChildAt(0).findViewById(R.id.task_card);
    }

    /**
     * Reads the main count on the first card, for example "1500" for the seeded month.
     */
    private static String count(ListView list) {
        return ((TextView) card(list).findViewById(R.id.task_item_count_main)).getText().toString();
    }

    private void signIn() throws Exception {
        LoginActivity login = start(LoginActivity.class, null);
        type(login, R.id.et_account, "13800000000");
        type(login, R.id.et_password, "123456");
        click(login, R.id.btn_login);
        nextStarted(login);
    }
}
