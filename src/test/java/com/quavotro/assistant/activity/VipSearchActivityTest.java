/*
 * Robolectric test of member search. After the screen starts, three members are inserted into the
 * local database through MemberDaoOpe, and then searches are typed and submitted. The search
 * matches names that start with the typed text, so 孙 finds 孙阿姨 but not 阿孙. The single result opens
 * the chat with the member's id as the user name, and a search with no match shows the empty view.
 */
package com.quavotro.assistant.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import com.quavotro.assistant.AppTest;
import com.quavotro.assistant.R;
import com.quavotro.assistant.db.Member;
import com.quavotro.assistant.db.manager.MemberDaoOpe;

import org.junit.Test;

public class VipSearchActivityTest extends AppTest {

    /**
     * Builds a Member with the given id, using the nickname for both name fields; the remaining
     * arguments are the same for every member.
     */
    private static Member member(long id, String nickName) {
        return new Member(null, id, 104, nickName, nickName, "", null);
    }

    @Test
    public void findsSyncedMembersByNameStartAndOpensTheChat() throws Exception {
        VipSearchActivity search = start(VipSearchActivity.class, null);
        MemberDaoOpe.insertData(search, member(202, "钱先生"));
        MemberDaoOpe.insertData(search, member(203, "孙阿姨"));
        MemberDaoOpe.insertData(search, member(205, "阿孙"));

        // The search button is hidden until something is typed.
        assertEquals(View.GONE, search.findViewById(R.id.vip_search).getVisibility());
        type(search, R.id.search, "孙");
        click(search, R.id.vip_search);
        ListView list = (ListView) search.findViewById(R.id.listView);
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        android.content.Intent chat = nextStarted(search);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat receives the member's id, 203, as a string under "userName".
        assertEquals("203", chat.getStringExtra("userName"));

        type(search, R.id.search, "周");
        click(search, R.id.vip_search);
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_non).getVisibility());
    }
}
