/*
 * Tests the members tab of MainActivity, opened with userloginflag 1, for two accounts. Signed in
 * as 13800000000, the tab lists stores with member counts and no side bar, and a background sync
 * fills the local member table that MemberDaoOpe reads. Customers.add grows the server's member
 * list before sign-in, so in the second test the sync has to bring in more than 500 rows. Signed
 * in as 13800000003, the tab lists members sorted by pinyin letter, with a footer count and a
 * SideBar that jumps the list to a letter.
 */
package com.quavotro.assistant.fragment.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.quavotro.assistant.MemberTest;
import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.MainActivity;
import com.quavotro.assistant.activity.VipSearchActivity;
import com.quavotro.assistant.activity.yp.VipTypeDetailActivity;
import com.quavotro.assistant.db.Member;
import com.quavotro.assistant.db.manager.MemberDaoOpe;
import com.quavotro.assistant.weight.SideBar;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stub.server.Customers;

public class VipPagerFragmentTest extends MemberTest {

    private MainActivity membersTab() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        intent.putExtra("userloginflag", 1);
        return start(MainActivity.class, intent);
    }

    @Test
    public void ownerSeesMemberCountsPerStoreAndOpensAStore() throws Exception {
        signIn("13800000000");
        MainActivity main = membersTab();

        ListView stores = (ListView) main.findViewById(R.id.list);
        // The list must settle at exactly two stores before any row is checked.
        waitFor(() -> stores.getAdapter().getCount() == 2);
        // For this account the side bar is absent from the layout, not just hidden.
        assertNull(main.findViewById(R.id.sideBar));
        assertEquals("4人", ((TextView) main.findViewById(R.id.tv_num)).getText().toString());
        // Position 1 is the second store, whose id 12 and name 滨江店 are passed as extras.
        stores.performItemClick(null, 1, 1);
        Intent detail = nextStarted(main);
        assertEquals(VipTypeDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(12L, detail.getLongExtra("deliveryCenterId", -1));
        assertEquals("滨江店", detail.getStringExtra("StoreName"));
        // The background sync keeps all the tenant's members on the device.
        waitFor(() -> MemberDaoOpe.queryAll(main).size() == 4);
    }

    @Test
    public void theOwnersDeviceKeepsMembersPastTheFirstPageOf500() throws Exception {
        // The 500 members added here plus the 4 this tenant already has make 504, so a sync that
        // stopped after 500 rows would never meet the wait below.
        for (int i = 0; i < 500; i++) {
            Customers.add(server, 104, "会员" + i);
        }
        signIn("13800000000");
        MainActivity main = membersTab();
        waitFor(() -> MemberDaoOpe.queryAll(main).size() == 504);
    }

    @Test
    public void guideSeesOwnMembersInPinyinOrderAndTheSideBarJumps() throws Exception {
        // Each pass adds one "Amy" name and one "周" name, 60 in all; together with the 3 members
        // the guide already has, that makes the 63 expected below.
        for (int i = 0; i < 30; i++) {
            // i % 26 cycles the letter a to z after "Amy", and the appended i keeps all 30 names
            // distinct.
            Customers.add(server, 104, "Amy" + (char) ('a' + i % 26) + i);
            Customers.add(server, 104, "周" + i);
        }
        signIn("13800000003");
        MainActivity main = membersTab();

        ListView list = (ListView) main.findViewById(R.id.listView);
        // The adapter counts the footer row as well, so it holds one item more than the number of
        // members.
        waitFor(() -> list.getAdapter().getCount() == 63 + 1); // and the footer
        assertEquals(63, MemberDaoOpe.queryAll(main).size());
        // A…, then 钱 (qian), 孙 (sun), 赵 (zhao) and 周 (zhou).
        assertEquals("钱先生", ((Member) list.getItemAtPosition(30)).getNickName());
        assertEquals("孙阿姨", ((Member) list.getItemAtPosition(31)).getNickName());
        assertEquals("赵女士", ((Member) list.getItemAtPosition(32)).getNickName());
        assertEquals("Z", ((Member) list.getItemAtPosition(62)).getSortLetters());
        assertEquals("63位会员", ((TextView) main.findViewById(R.id.tv_chatfoot)).getText().toString());

        SideBar sideBar = (SideBar) main.findViewById(R.id.sideBar);
        // The touch lands at the middle of the row for index 18 of SideBar.b: 18.5 rows, each row
        // being the bar's height divided by the number of letters.
        float y = sideBar.getHeight() * (18.5f / SideBar.b.length); // "S"
        long now = SystemClock.uptimeMillis();
        sideBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("S", ((TextView) main.findViewById(R.id.dialog)).getText().toString());
        // 31 is the first position whose letter is S: the 30 A names fill positions 0 to 29, 钱 (Q)
        // is at 30, and 孙 (S) is at 31.
        assertEquals(31, list.getFirstVisiblePosition());

        main.findViewById(R.id.search).performClick();
        assertEquals(VipSearchActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }
}
