/*
 * Tests the "my" tab of the main screen. profile() signs in, starts MainActivity with
 * userloginflag 4, and waits for the shop owner's name in tv_name before returning. The first test
 * checks the sales progress ring, the unbound WeChat label, and two rows that open screens. The
 * second test taps the bind row, then posts a WxEvent on the default EventBus in the shape
 * WXEntryActivity posts. It expects the bound toast and, after the tab is left and entered again,
 * the bound label.
 */
package com.quavotro.assistant.fragment.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.ChangePswActivity;
import com.quavotro.assistant.activity.MainActivity;
import com.quavotro.assistant.activity.OrderAppTest;
import com.quavotro.assistant.activity.SettingActivity;
import com.quavotro.assistant.events.WxEvent;
import com.quavotro.assistant.weight.CircleProgressView;
import com.quavotro.assistant.wxapi.WXEntryActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class MyPagerFragmentTest extends OrderAppTest {

    private MainActivity profile() throws Exception {
        signIn();
        // Extra value 4 makes MainActivity open on the tab that holds tv_name; the other tests
        // here never tap a tab button to reach it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("userloginflag", 4);
        MainActivity main = start(MainActivity.class, intent);
        waitFor(() -> "店主小王".equals(((TextView) main.findViewById(R.id.tv_name)).getText().toString()));
        return main;
    }

    @Test
    public void theProfileShowsStatusTasksAndOpensItsRows() throws Exception {
        MainActivity main = profile();
        // 75 is the value the sale ring must reach; waiting covers the data arriving after
        // startup.
        waitFor(() -> ((CircleProgressView) main.findViewById(R.id.cp_sale)).getProgress() == 75);
        assertEquals("未绑定", ((TextView) main.findViewById(R.id.tv_wx)).getText().toString());
        click(main, R.id.ll_xgmm);
        assertEquals(ChangePswActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        click(main, R.id.ic_setting);
        assertEquals(SettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aWeChatSignInAnswerBindsTheAccount() throws Exception {
        MainActivity main = profile();
        // Tapping bind starts WXEntryActivity, which the next lines find on the application's
        // started-activity queue.
        click(main, R.id.ll_bdwx);
        // The stand-in answers cancelled: nothing is bound.
        Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());

        // What WXEntryActivity posts once WeChat has answered a sign-in.
        EventBus.getDefault().post(new WxEvent("openid-1", "token-1", "unionid-1", "wang"));
        // Only the toast proves that the posted event was handled; the label is checked after the
        // tab switch below.
        waitFor(() -> "您已经绑定微信了!".equals(ShadowToast.getTextOfLatestToast()));
        // The test leaves the tab for home and comes back before it expects "已绑定", so the label is
        // read from a freshly shown tab.
        main.findViewById(R.id.rb_home).performClick();
        main.findViewById(R.id.rb_my).performClick();
        waitFor(() -> "已绑定".equals(((TextView) main.findViewById(R.id.tv_wx)).getText().toString()));
    }
}
