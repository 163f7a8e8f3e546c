/*
 * Tests the spend-threshold promotion. The settings form sends an amount, finishes, and opens the
 * display screen, which shows the threshold. That screen copies a share link through the goods
 * options sheet and deletes the promotion. An empty amount is refused with a toast.
 */
package com.quavotro.assistant.activity.marketing;

import static com.quavotro.assistant.activity.marketing.Owner.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.ClipboardManager;
import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.widget.TextView;

import com.quavotro.assistant.AppTest;
import com.quavotro.assistant.R;
import com.quavotro.assistant.fragment.good.GoodsOptFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class FullPackageActivityTest extends AppTest {

    @Test
    public void setTheThresholdThenShareAndDeleteIt() throws Exception {
        signIn(",店主");
        FullMainSettedActivity form = start(FullMainSettedActivity.class, null);
        type(form, R.id.input_edit, "99");
        click(form, R.id.btn_config);
        // The display screen is started from the intent the form started; the form has finished by
        // then.
        FullPackageActivity shown = start(FullPackageActivity.class, nextStarted(form));
        assertEquals(true, form.isFinishing());
        TextView value = (TextView) shown.findViewById(R.id.full_package_set_value);
        // The threshold text comes from a server request, so it is polled for rather than read at
        // once.
        waitFor(() -> "消费满99元".equals(value.getText().toString()));

        click(shown, R.id.share);
        // Sharing shows GoodsOptFragment as a dialog under its TAG; it is waited for before its
        // copy entry is clicked.
        waitFor(() -> shown.getSupportFragmentManager().findFragmentByTag(GoodsOptFragment.TAG) != null);
        DialogFragment sheet = (DialogFragment) shown.getSupportFragmentManager().findFragmentByTag(GoodsOptFragment.TAG);
        sheet.getDialog().findViewById(R.id.linear_copy).performClick();
        ClipboardManager clip = (ClipboardManager) shown.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text must contain "promotion/"; the rest of the link is not checked.
        assertEquals(true, clip.getPrimaryClip().getItemAt(0).getText().toString().contains("promotion/"));

        click(shown, R.id.delete);
        // Deleting resets the label to the no-activity text and shows a success toast.
        waitFor(() -> "暂无活动".equals(value.getText().toString()));
        assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptyAmountIsNotSent() throws Exception {
        signIn(",店主");
        FullMainSettedActivity form = start(FullMainSettedActivity.class, null);
        // Submitting with the input empty shows a toast and keeps the form open.
        click(form, R.id.btn_config);
        assertEquals("请输入金额！", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
    }
}
