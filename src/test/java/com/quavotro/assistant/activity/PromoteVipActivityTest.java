/*
 * Follows the invite path from MainActivity's add-member button to PromoteVipActivity. It checks
 * the invite code shown and copied to the clipboard, then that the red dots are gone after the
 * brand-member details were opened. The promote screen is built with an ActivityController so it
 * can be cycled through pause, stop, restart, start and resume after BrandMemberActivity runs, and
 * only then are the dots rechecked.
 */
package com.quavotro.assistant.activity;

import static org.junit.Assert.assertEquals;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.quavotro.assistant.MemberTest;
import com.quavotro.assistant.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class PromoteVipActivityTest extends MemberTest {

    @Test
    public void inviteCodeIsCopiedAndSeeingTheDetailsClearsTheRedDots() throws Exception {
        signIn("13800000000");
        Intent tab = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        tab.putExtra("userloginflag", 1);
        MainActivity main = start(MainActivity.class, tab);
        main.findViewById(R.id.im_jiahuiyuan).performClick();
        Intent open = nextStarted(main);
        assertEquals(PromoteVipActivity.class.getName(), open.getComponent().getClassName());

        // Kept in a controller rather than started once, so its lifecycle can be driven after the
        // details screen.
        ActivityController<PromoteVipActivity> screen = Robolectric.buildActivity(PromoteVipActivity.class, open).setup();
        PromoteVipActivity promote = screen.get();
        // The invite code is the member's id (101) plus 100000.
        assertEquals("100101", ((TextView) promote.findViewById(R.id.inviteCode)).getText().toString());
        assertEquals(View.VISIBLE, promote.findViewById(R.id.hongdian).getVisibility());
        // The clip button copies exactly the code shown.
        click(promote, R.id.clip);
        ClipboardManager clip = (ClipboardManager) promote.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("100101", clip.getText().toString());

        click(promote, R.id.tv_state);
        Intent details = nextStarted(promote);
        assertEquals(BrandMemberActivity.class.getName(), details.getComponent().getClassName());
        start(BrandMemberActivity.class, details);
        // Cycles the promote screen back to resumed, as returning from the details would, before
        // the dots are checked.
        screen.pause().stop().restart().start().resume();
        assertEquals(View.GONE, promote.findViewById(R.id.hongdian).getVisibility());
        assertEquals(View.GONE, promote.findViewById(R.id.hongdian3).getVisibility());
    }
}
