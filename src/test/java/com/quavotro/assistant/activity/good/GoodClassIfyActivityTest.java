/*
 * Robolectric tests of one category's goods list, opened as category 31 (饮料) under the goods
 * sign-in. The tests cover sharing a row's link, opening a row's preview page, and the manage
 * screen. There, a checked good is moved to the category picked in GoodsCategoryDialog, and
 * returning RESULT_OK makes the category list shrink from 3 goods to 2.
 */
package com.quavotro.assistant.activity.good;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.yp.BaseWebviewActivity;
import com.quavotro.assistant.dialog.GoodsCategoryDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** One category's goods, opened as the categories tab opens it (GoodsCategoryAdapter: id, title). */
public class GoodClassIfyActivityTest extends GoodsAppTest {

    @Test
    public void aCategorysGoodsShareTheirLinkAndOpenTheirPage() throws Exception {
        signIn();
        GoodClassIfyActivity category = start(GoodClassIfyActivity.class, drinks());
        ListView list = (ListView) category.findViewById(R.id.listView);
        // The goods load asynchronously, so the test waits for this category's 3 goods.
        waitFor(() -> items(list).size() == 3);

        // row builds a freshly bound view of the second good. Its share button opens the
        // socialShare dialog.
        row(list, 1).findViewById(R.id.share).performClick();
        ((Dialog) dialog(category, "socialShare").getDialog()).findViewById(R.id.copy).performClick();
        waitFor(() -> "分享链接已复制到剪贴板！".equals(ShadowToast.getTextOfLatestToast()));
        ClipboardManager clip = (ClipboardManager) category.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link is the server root plus product/content/<id>.jhtml, and the second row's
        // id is 302.
        assertEquals(server.root() + "product/content/302.jhtml", clip.getPrimaryClip().getItemAt(0).getText().toString());

        row(list, 0).findViewById(R.id.preview_view).performClick();
        Intent page = nextStarted(category);
        assertEquals(BaseWebviewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("矿泉水 550ml", page.getStringExtra("title"));
        // The preview link is the same page for the first row, id 301, with ?preview=true added.
        assertEquals(server.root() + "product/content/301.jhtml?preview=true", page.getStringExtra("url"));
    }

    @Test
    public void checkedGoodsMoveToTheCategoryPickedInTheDialog() throws Exception {
        signIn();
        GoodClassIfyActivity category = start(GoodClassIfyActivity.class, drinks());
        click(category, R.id.tv_state);
        Intent manage = shadowOf(category).getNextStartedActivityForResult().intent;
        // The category id is handed on as the string "31", not as a number.
        assertEquals("31", manage.getStringExtra("id"));
        GoodsCategoryManagerActivity manager = start(GoodsCategoryManagerActivity.class, manage);
        ListView goods = (ListView) manager.findViewById(R.id.listView);
        waitFor(() -> items(goods).size() == 3);

        click(manager, R.id.tv_state);
        // With nothing checked, the state button refuses with a toast and opens no dialog.
        assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());
        // Checks the third good, the only one to be moved.
        row(goods, 2).findViewById(R.id.goods_selected_layout).performClick();
        click(manager, R.id.tv_state);
        Dialog picker = dialog(manager, GoodsCategoryDialog.TAG).getDialog();
        ListView choices = (ListView) picker.findViewById(R.id.goods_category_list);
        // The picker's categories load asynchronously, so the test waits until at least four are
        // there.
        waitFor(() -> choices.getAdapter() != null && choices.getAdapter().getCount() >= 4);
        // Picks the fourth category, counting past the picker list's header rows.
        choices.getAdapter().getView(choices.getHeaderViewsCount() + 3, null, choices).findViewById(R.id.goods_dialog_item).performClick();
        picker.findViewById(R.id.positiveButton).performClick();
        waitFor(manager::isFinishing);
        // The manager finishes with RESULT_OK after the move.
        assertEquals(Activity.RESULT_OK, shadowOf(manager).getResultCode());

        // Handing that result to the category screen makes it reload, and the moved good is gone.
        shadowOf(category).receiveResult(manage, Activity.RESULT_OK, null);
        waitFor(() -> items((ListView) category.findViewById(R.id.listView)).size() == 2);
    }

    /**
     * Builds the intent the categories tab would send for category 31, titled 饮料. Other tests in
     * this package reuse it.
     */
    static Intent drinks() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodClassIfyActivity.class);
        intent.putExtra("id", "31");
        intent.putExtra("title", "饮料");
        return intent;
    }
}
