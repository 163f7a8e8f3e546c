/*
 * Tests the coupon list and its add form. Adding a coupon leads to the share screen and then a
 * second list row. The filter then leaves one row, which is deleted. A claimed coupon refuses
 * deletion, and the form rejects an empty amount or an end time before the start. The shared steps
 * are form, which opens the add form from the list's header button, and pick, which sets a time
 * field through its picker.
 */
package com.quavotro.assistant.activity.marketing;

import static com.quavotro.assistant.activity.marketing.Owner.row;
import static com.quavotro.assistant.activity.marketing.Owner.signIn;
import static com.quavotro.assistant.activity.marketing.Owner.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.quavotro.assistant.AppTest;
import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.Share.ShareYouhuiAndHongbaoDetailActivity;
import com.quavotro.assistant.view.spinnerwheel.custom.DateTimePickerDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class DJQMainActivityTest extends AppTest {

    /** Opens the time picker of the field at the time it shows and confirms it. */
    private static void pick(DJQAddActivity form, int field, String shown) {
        // The time is typed into the field first, so the picker opened by the click starts at that
        // value and confirming it keeps that value.
        type(form, field, shown);
        click(form, field);
        for (Fragment f : form.getSupportFragmentManager().getFragments()) {
            // isAdded skips pickers the manager still lists but that are no longer shown; each
            // picker added at this moment is confirmed.
            if (f instanceof DateTimePickerDialog && f.isAdded()) {
                ((DateTimePickerDialog) f).getDialog().findViewById(R.id.txv_sure).performClick();
            }
        }
        // Running the main looper's queued tasks lets the confirm's effects land before the next
        // field is set.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static DJQAddActivity form(DJQMainActivity list) throws Exception {
        click(list, R.id.tv_state);
        // nextStarted yields the intent the list's button started, and the form is started from
        // it.
        return start(DJQAddActivity.class, nextStarted(list));
    }

    @Test
    public void addACouponThenShareItAndDeleteOneNotYetBegun() throws Exception {
        signIn(",店主");
        DJQMainActivity coupons = start(DJQMainActivity.class, null);
        RecyclerView list = (RecyclerView) coupons.findViewById(R.id.djq_list);
        waitFor(() -> list.getAdapter().getItemCount() == 1);

        DJQAddActivity form = form(coupons);
        type(form, R.id.edt_amount, "20");
        type(form, R.id.edt_minimum_price, "100");
        type(form, R.id.edt_count, "30");
        type(form, R.id.edt_receive_times, "1");
        type(form, R.id.edt_introduction, "满100可用");
        // The end date lies far ahead, so only the start-before-end order matters to the form's
        // check.
        pick(form, R.id.txv_begin_time, "2020-01-01 10:00:00");
        pick(form, R.id.txv_end_time, "2099-01-01 10:00:00");
        click(form, R.id.btn_commit);
        // Committing starts the share screen with type, text and the new coupon's id; the form
        // finishes after that.
        Intent share = nextStarted(form);
        assertEquals(ShareYouhuiAndHongbaoDetailActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("tenantCoupon", share.getStringExtra("type"));
        assertEquals("满100可用", share.getStringExtra("text"));
        waitFor(form::isFinishing);

        // Calling onResume directly makes the list load again, as it would on returning from the
        // form, so the new coupon appears as a second row.
        coupons.onResume();
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("20", text(row(list, 1), R.id.txv_amount));
        row(list, 1).findViewById(R.id.linear_share).performClick();
        // The row's share button must pass the same id the form's share intent carried; the
        // defaults 0 and -1 differ, so two missing extras could not match.
        assertEquals(share.getLongExtra("id", 0), shadowOf(coupons).getNextStartedActivity().getLongExtra("id", -1));

        click(coupons, R.id.djq_wks_ll);
        // After the filter click the list is expected to hold one row, which is deleted once the
        // alert's positive button confirms.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        row(list, 0).findViewById(R.id.linear_del).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        // The row is gone only after the success toast, so the count is read after that wait.
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void aClaimedCouponStays() throws Exception {
        signIn(",店主");
        DJQMainActivity coupons = start(DJQMainActivity.class, null);
        RecyclerView list = (RecyclerView) coupons.findViewById(R.id.djq_list);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // The seeded coupon has been claimed, so the delete is refused with a toast and the row
        // stays.
        row(list, 0).findViewById(R.id.linear_del).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "已领用不能删除".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void anEmptyAmountOrAnEndBeforeTheStartIsNotSent() throws Exception {
        signIn(",店主");
        DJQAddActivity form = form(start(DJQMainActivity.class, null));
        // With every field empty, the first check that fails is the amount.
        click(form, R.id.btn_commit);
        assertEquals("请输入优惠券金额", ShadowToast.getTextOfLatestToast());
        type(form, R.id.edt_amount, "20");
        type(form, R.id.edt_minimum_price, "100");
        type(form, R.id.edt_count, "30");
        type(form, R.id.edt_receive_times, "1");
        // The start is one day after the end, with both in the same year, so only their order
        // trips the check.
        pick(form, R.id.txv_begin_time, "2099-01-02 10:00:00");
        pick(form, R.id.txv_end_time, "2099-01-01 10:00:00");
        click(form, R.id.btn_commit);
        assertEquals("开始时间不能大于结束时间", ShadowToast.getTextOfLatestToast());
        // After the refusal the form stays open.
        assertFalse(form.isFinishing());
    }
}
