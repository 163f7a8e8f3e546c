/*
 * Follows a store's guides to one guide's members and then to a chat. The detail screen is given a
 * store name and delivery centre id, lists the store's two guides, and passes the tapped guide's
 * id on. The members screen lists three members and opens chat with the tapped member's user name
 * and nickname.
 */
package com.quavotro.assistant.activity.yp;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.quavotro.assistant.MemberTest;
import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.ChatActivity;
import com.quavotro.assistant.activity.vip.VipFragmentChildActivity;
import com.quavotro.assistant.db.Member;
import com.quavotro.assistant.model.info.GuidesInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class VipTypeDetailActivityTest extends MemberTest {

    @Test
    public void storeGuidesThenAGuidesMembersThenChat() throws Exception {
        signIn("13800000000");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VipTypeDetailActivity.class);
        intent.putExtra("StoreName", "滨江店");
        intent.putExtra("deliveryCenterId", 12L);
        VipTypeDetailActivity detail = start(VipTypeDetailActivity.class, intent);

        ListView guides = (ListView) detail.findViewById(R.id.list);
        // The header count must read 2 with its unit once both guides are in the list.
        waitFor(() -> guides.getAdapter().getCount() == 2);
        assertEquals("2人", ((TextView) detail.findViewById(R.id.tv_num)).getText().toString());
        assertEquals("导购小陈", ((GuidesInfo) guides.getItemAtPosition(0)).getNickName());
        guides.performItemClick(null, 0, 0);
        Intent members = nextStarted(detail);
        assertEquals(VipFragmentChildActivity.class.getName(), members.getComponent().getClassName());
        // The first guide's id 104 is passed on; -1 is the default returned when the extra is
        // absent.
        assertEquals(104L, members.getLongExtra("guideId", -1));

        VipFragmentChildActivity child = start(VipFragmentChildActivity.class, members);
        ListView list = (ListView) child.findViewById(R.id.listview);
        waitFor(() -> list.getAdapter().getCount() == 3); // the guide's members in every store
        assertEquals("孙阿姨", ((Member) list.getItemAtPosition(2)).getNickName());
        list.performItemClick(null, 2, 2);
        Intent chat = nextStarted(child);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The member's id travels as the string userName 203, with the nickname alongside it.
        assertEquals("203", chat.getStringExtra("userName"));
        assertEquals("孙阿姨", chat.getStringExtra("nickName"));
    }
}
