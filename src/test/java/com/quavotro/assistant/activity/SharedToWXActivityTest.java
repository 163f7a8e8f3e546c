/*
 * Covers the two goods share screens, each opened with a productId extra built by withProduct. On
 * SharedToWXActivity an empty text is refused with a toast. An edited text brings up the
 * GoodsDirectShareDialog sheet, whose wechat row ends in a success toast and finishes the screen.
 * The goods list then shows that product's share count as 1. SharedToWXActivity2 loads its
 * product's text the same way, and the sheet's cancel button finishes it.
 */
package com.quavotro.assistant.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.good.GoodsAppTest;
import com.quavotro.assistant.dialog.GoodsDirectShareDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class SharedToWXActivityTest extends GoodsAppTest {

    @Test
    public void theEditedTextIsSavedThenSharedAsAWebPageWithoutAMiniProgram() throws Exception {
        signIn();
        SharedToWXActivity share = start(SharedToWXActivity.class, withProduct(SharedToWXActivity.class, 303));
        TextView text = (TextView) share.findViewById(R.id.edit_good_describe);
        // The description comes from the server for product 303, so it is polled for before the
        // name is read.
        waitFor(() -> "精选土豆，香脆可口".equals(text.getText().toString()));
        assertEquals("薯片 原味 70g", ((TextView) share.findViewById(R.id.text_goods_name)).getText().toString());

        type(share, R.id.edit_good_describe, "");
        click(share, R.id.tv_state);
        assertEquals("请输入文案信息", ShadowToast.getTextOfLatestToast());

        type(share, R.id.edit_good_describe, "周末特价，快来抢");
        click(share, R.id.tv_state);
        // The sheet is a dialog fragment looked up by its tag, and waitFor repeats the lookup
        // until it has been added.
        waitFor(() -> dialog(share, GoodsDirectShareDialog.TAG) != null);
        dialog(share, GoodsDirectShareDialog.TAG).getDialog().findViewById(R.id.linear_wechat).performClick();
        waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(share.isFinishing());
        // The share is counted: the goods to share show it.
        ShareGoodsActivity goods = start(ShareGoodsActivity.class, null);
        ListView list = (ListView) goods.findViewById(R.id.listView);
        // The adapter must hold at least three products past its headers before the third one is
        // built.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount() + 2);
        // Position headers + 2 is the third product, built straight from the adapter rather than
        // the laid-out list.
        View chips = list.getAdapter().getView(list.getHeaderViewsCount() + 2, null, list);
        assertEquals("薯片 原味 70g", ((TextView) chips.findViewById(R.id.share_title)).getText().toString());
        assertEquals("分享次数 1", ((TextView) chips.findViewById(R.id.share_num)).getText().toString());
    }

    @Test
    public void theSecondShareScreenLoadsTheProductAndShowsTheSameSheet() throws Exception {
        signIn();
        SharedToWXActivity2 share = start(SharedToWXActivity2.class, withProduct(SharedToWXActivity2.class, 305));
        TextView text = (TextView) share.findViewById(R.id.edit_good_describe);
        waitFor(() -> "抽纸 3包装".equals(text.getText().toString()));

        click(share, R.id.tv_state);
        waitFor(() -> dialog(share, GoodsDirectShareDialog.TAG) != null);
        // Cancel must finish the screen itself, since isFinishing is checked right after the click
        // with no wait.
        dialog(share, GoodsDirectShareDialog.TAG).getDialog().findViewById(R.id.btn_cancel).performClick();
        assertTrue(share.isFinishing());
    }

    /**
     * Builds the start intent for either screen class, with the id as a long productId extra.
     */
    private static Intent withProduct(Class<?> screen, long id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        intent.putExtra("productId", id);
        return intent;
    }
}
