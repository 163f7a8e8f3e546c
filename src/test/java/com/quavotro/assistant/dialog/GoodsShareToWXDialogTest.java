/*
 * Opens the WeChat paste sheet as a dialog fragment over a plain activity and checks the message
 * shown when WeChat cannot be started.
 */
package com.quavotro.assistant.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.quavotro.assistant.AppTest;
import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.good.EmptyGoodsListActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The "open WeChat to paste" sheet, shown as the red-packet share sheet shows it after copying. */
public class GoodsShareToWXDialogTest extends AppTest {

    @Test
    public void withoutWeChatInstalledItSaysSo() {
        EmptyGoodsListActivity host = start(EmptyGoodsListActivity.class, null);
        GoodsShareToWXDialog.newInstance().show(host.getSupportFragmentManager(), GoodsShareToWXDialog.TAG);
        // The fragment is added through a posted transaction, so the looper runs before the
        // fragment can be found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        GoodsShareToWXDialog dialog = (GoodsShareToWXDialog) host.getSupportFragmentManager().findFragmentByTag(GoodsShareToWXDialog.TAG);

        // Robolectric now fails any attempt to start an activity that nothing installed resolves,
        // which matches a phone without WeChat.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        dialog.getDialog().findViewById(R.id.btn_shared).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("目前您的微信版本过低或未安装微信，需要安装微信才能使用", ShadowToast.getTextOfLatestToast());
    }
}
