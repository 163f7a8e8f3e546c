/*
 * Tests the profile editor. It saves a name, sex, area and job tag, and they load again on the
 * next visit. It also derives the constellation from a picked birthday. open starts the activity
 * and waits until the name, the area and the private workList field are all filled. Only then is
 * the screen ready to use. Area and tag choices are fed in through the area activity's result and
 * the tag dialog. Saving is then confirmed by opening the screen a second time.
 */
package com.quavotro.assistant.activity.jiahaoinformation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.quavotro.assistant.MemberTest;
import com.quavotro.assistant.R;
import com.quavotro.assistant.dialog.AreaDialogActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDatePickerDialog;
import org.robolectric.shadows.ShadowToast;

public class MyInformationActivityTest extends MemberTest {

    /** ShuoShuoActivity's edit button and MyPagerFragment's avatar open it with no extras. */
    private MyInformationActivity open() throws Exception {
        MyInformationActivity info = start(MyInformationActivity.class, null);
        // workList is private, so it is read by reflection, because the job tag choices must have
        // loaded before the tag dialog can list anything.
        java.lang.reflect.Field jobTags = MyInformationActivity.class.getDeclaredField("workList");
        jobTags.setAccessible(true);
        waitFor(() -> text(info, R.id.et_edit_name).length() > 0 && text(info, R.id.tv_edit_area).length() > 0
                && !((java.util.List<?>) jobTags.get(info)).isEmpty());
        return info;
    }

    private static String text(MyInformationActivity info, int id) {
        return ((TextView) info.findViewById(id)).getText().toString();
    }

    @Test
    public void nameSexAreaAndJobTagsAreSavedAndShownNextTime() throws Exception {
        signIn("13800000000");
        MyInformationActivity info = open();
        assertEquals("店主小王", text(info, R.id.et_edit_name));
        assertTrue(((RadioButton) info.findViewById(R.id.rb_man)).isChecked());

        click(info, R.id.rb_woman);
        click(info, R.id.tv_edit_area);
        Intent area = shadowOf(info).getNextStartedActivity();
        assertEquals(AreaDialogActivity.class.getName(), area.getComponent().getClassName());
        // The area screen's answer is delivered by hand with result code 30, carrying the area
        // name and a long id.
        shadowOf(info).receiveResult(area, 30, new Intent().putExtra("areaName", "滨江区").putExtra("areaId", 330108L));
        click(info, R.id.iv_add_tags2);
        AlertDialog tags = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ListView list = (ListView) tags.findViewById(R.id.lv_dialog);
        // Robolectric creates no child views for a ListView until populateItems is called, and
        // only then can the checkbox of item 1 be tapped.
        shadowOf(list).populateItems();
        list.getChildAt(1).findViewById(R.id.cb_tags).performClick();
        tags.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ViewGroup jobs = (ViewGroup) info.findViewById(R.id.fl_edit_job_tag);
        waitFor(() -> jobs.getChildCount() == 1);
        type(info, R.id.et_edit_name, "王老板");
        // tv_state saves, and the screen finishes after the success toast.
        click(info, R.id.tv_state);
        waitFor(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(info.isFinishing());

        MyInformationActivity again = open();
        waitFor(() -> "王老板".equals(text(again, R.id.et_edit_name)));
        assertTrue(((RadioButton) again.findViewById(R.id.rb_woman)).isChecked());
        // The area comes back with its province and city in front of the district name that was
        // chosen.
        assertEquals("浙江省杭州市滨江区", text(again, R.id.tv_edit_area));
        ViewGroup saved = (ViewGroup) again.findViewById(R.id.fl_edit_job_tag);
        waitFor(() -> saved.getChildCount() == 1);
        assertEquals("母婴专家", ((TextView) saved.getChildAt(0).findViewById(R.id.item_worktag)).getText().toString());
        // With one job tag saved, the reopened screen hides the button that adds more.
        assertEquals(View.GONE, again.findViewById(R.id.iv_add_tags2).getVisibility());
    }

    /** The constellation follows the picked birthday, on either side of each sign's first day. */
    @Test
    public void theBirthdayGivesTheConstellation() throws Exception {
        signIn("13800000000");
        MyInformationActivity info = open();
        // Each pair is month and day, set on either side of a sign's first day. For example, March
        // 20 must give 双鱼座 and March 21 must give 白羊座, and the pair {12, 22} wraps into 摩羯座 for
        // the new year.
        int[][] days = {{3, 20}, {3, 21}, {1, 19}, {1, 20}, {12, 21}, {12, 22}};
        String[] signs = {"双鱼座", "白羊座", "摩羯座", "水瓶座", "射手座", "摩羯座"};
        for (int i = 0; i < days.length; i++) {
            click(info, R.id.tv_edit_xingzuo);
            DatePickerDialog picker = (DatePickerDialog) ShadowDatePickerDialog.getLatestDialog();
            // DatePickerDialog months start at zero, so month 3 is passed as 2.
            picker.updateDate(1990, days[i][0] - 1, days[i][1]);
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // The label is set after the dialog's callback runs, so the main looper is idled
            // before reading it.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(signs[i], text(info, R.id.tv_edit_xingzuo));
        }
    }
}
