/*
 * Robolectric tests of the goods screen under the goods sign-in. The screen's tabs are
 * GoodsFragment instances found under GoodsFragment.TAG plus a type: shelved, off shelf and
 * search. sheet taps a shelved row, which opens the GoodsOptFragment action sheet, then taps one
 * of its actions: copy link, edit, preview, take off the shelf or delete. list, names and the
 * GoodsAppTest helpers read the tabs' loaded GoodEntity items. The last test adds a product
 * through TenantProductCategoryActivity and GoodsEditorActivity and finds it in the off-shelf tab
 * and under its category.
 */
package com.quavotro.assistant.activity.good;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.support.v7.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quavotro.assistant.GoodsConfigs;
import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.yp.BaseWebviewActivity;
import com.quavotro.assistant.fragment.good.GoodsFragment;
import com.quavotro.assistant.fragment.good.GoodsOptFragment;
import com.quavotro.assistant.model.GoodEntity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class GoodsActivityTest extends GoodsAppTest {

    @Test
    public void listsGoodsByShelfStateAndFindsThemByName() throws Exception {
        signIn();
        GoodsActivity goods = start(GoodsActivity.class, null);
        // Six goods are shelved, and 矿泉水 550ml is the first of them.
        waitFor(() -> names(goods, GoodsConfigs.TAG_SHELVED).size() == 6);
        assertEquals("矿泉水 550ml", names(goods, GoodsConfigs.TAG_SHELVED).get(0));

        click(goods, R.id.rb_off_shelf);
        // The off-shelf tab is created and loaded only once its button is clicked, so the wait
        // comes after the click.
        waitFor(() -> names(goods, GoodsConfigs.TAG_OFF_SHELF).size() == 1);
        assertEquals("牙膏 120g", names(goods, GoodsConfigs.TAG_OFF_SHELF).get(0));

        type(goods, R.id.et_search, "茶");
        click(goods, R.id.tv_search);
        // The search for 茶 matches exactly one product.
        waitFor(() -> names(goods, GoodsConfigs.TAG_SEARCH).size() == 1);
        assertEquals("冰红茶 500ml", names(goods, GoodsConfigs.TAG_SEARCH).get(0));
    }

    @Test
    public void theSheetCopiesTheLinkAndOpensTheEditor() throws Exception {
        signIn();
        GoodsActivity goods = start(GoodsActivity.class, null);
        waitFor(() -> names(goods, GoodsConfigs.TAG_SHELVED).size() == 6);

        sheet(goods, 1, R.id.linear_copy);
        waitFor(() -> "成功复制".equals(ShadowToast.getTextOfLatestToast()));
        ClipboardManager clip = (ClipboardManager) goods.getSystemService(Context.CLIPBOARD_SERVICE);
        // Here the clip is read through getText. GoodClassIfyActivityTest reads the same kind of
        // link through getPrimaryClip.
        assertEquals(server.root() + "product/content/302.jhtml", clip.getText().toString());

        sheet(goods, 1, R.id.linear_edit);
        Intent edit = shadowOf(goods).getNextStartedActivityForResult().intent;
        assertEquals(GoodsEditorActivity.class.getName(), edit.getComponent().getClassName());
        // The editor receives the GoodEntity itself as a Serializable extra, together with its row
        // position.
        assertEquals(302L, ((GoodEntity) edit.getSerializableExtra("good")).getId());
        assertEquals(1, edit.getIntExtra("position", -1));
    }

    @Test
    public void previewOpensTheProductsWebPage() throws Exception {
        signIn();
        GoodsActivity goods = start(GoodsActivity.class, null);
        waitFor(() -> names(goods, GoodsConfigs.TAG_SHELVED).size() == 6);

        sheet(goods, 0, R.id.linear_preview);
        Intent web = nextStarted(goods);
        assertEquals(BaseWebviewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(server.root() + "product/content/301.jhtml?preview=true", web.getStringExtra("url"));
    }

    @Test
    public void takingAProductOffTheShelfMovesItToTheOffShelfTab() throws Exception {
        signIn();
        GoodsActivity goods = start(GoodsActivity.class, null);
        // The off-shelf tab is visited first, so it already holds its one product. The later count
        // of 2 then shows the moved product joining that list.
        click(goods, R.id.rb_off_shelf);
        waitFor(() -> names(goods, GoodsConfigs.TAG_OFF_SHELF).size() == 1);
        click(goods, R.id.rb_shelved);
        waitFor(() -> names(goods, GoodsConfigs.TAG_SHELVED).size() == 6);

        sheet(goods, 0, R.id.linear_opt);
        // The shelved list drops from 6 to 5 once the server confirms.
        waitFor(() -> names(goods, GoodsConfigs.TAG_SHELVED).size() == 5);
        assertEquals("下架成功", ShadowToast.getTextOfLatestToast());

        click(goods, R.id.rb_off_shelf);
        waitFor(() -> names(goods, GoodsConfigs.TAG_OFF_SHELF).size() == 2);
        assertTrue(names(goods, GoodsConfigs.TAG_OFF_SHELF).contains("矿泉水 550ml"));
    }

    @Test
    public void onlyAProductNeverSoldIsDeletedAndTheListLosesIt() throws Exception {
        signIn();
        GoodsActivity goods = start(GoodsActivity.class, null);
        waitFor(() -> names(goods, GoodsConfigs.TAG_SHELVED).size() == 6);

        sheet(goods, 0, R.id.linear_del);
        // The first product has sales, so it is refused with a toast before any confirmation
        // dialog.
        assertEquals("销售出的商品不能删除只能下架", ShadowToast.getTextOfLatestToast());

        // The last shelved product has never been sold, so deleting it asks for confirmation
        // first.
        sheet(goods, 5, R.id.linear_del);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!names(goods, GoodsConfigs.TAG_SHELVED).contains("鲜榨橙汁 300ml"));

        type(goods, R.id.et_search, "橙汁");
        click(goods, R.id.tv_search);
        // Searching for the deleted product finds nothing, and the search list is hidden rather
        // than emptied.
        waitFor(() -> list(goods, GoodsConfigs.TAG_SEARCH) != null
                && list(goods, GoodsConfigs.TAG_SEARCH).getVisibility() == View.GONE);
    }

    @Test
    public void aProductAddedInAChosenCategoryGoesToTheWarehouse() throws Exception {
        signIn();
        GoodsActivity goods = start(GoodsActivity.class, null);
        // The state button starts the category picker for a result.
        click(goods, R.id.tv_state);
        Intent pick = shadowOf(goods).getNextStartedActivityForResult().intent;
        TenantProductCategoryActivity categories = start(TenantProductCategoryActivity.class, pick);
        ListView list = (ListView) categories.findViewById(R.id.listView);
        waitFor(() -> items(list).size() == 4);
        // The position counts the list's header row, so 4 selects the fourth category, 水果, as the
        // final check confirms.
        list.performItemClick(null, 4, 0);
        // Passing the picker's result back to the goods screen starts the editor, again for a
        // result.
        shadowOf(goods).receiveResult(pick, Activity.RESULT_OK, shadowOf(categories).getResultIntent());

        GoodsEditorActivity editor = start(GoodsEditorActivity.class, shadowOf(goods).getNextStartedActivityForResult().intent);
        type(editor, R.id.name, "苹果 1kg");
        type(editor, R.id.unit, "袋");
        type(editor, R.id.sale_price, "1234.56");
        type(editor, R.id.stock, "15");
        // Saving to the warehouse puts the new product off the shelf, and the editor finishes.
        click(editor, R.id.cangku_btn);
        waitFor(editor::isFinishing);

        click(goods, R.id.rb_off_shelf);
        waitFor(() -> names(goods, GoodsConfigs.TAG_OFF_SHELF).contains("苹果 1kg"));
        // Through float the price would show as ¥1234.5601.
        View added = row(list(goods, GoodsConfigs.TAG_OFF_SHELF), names(goods, GoodsConfigs.TAG_OFF_SHELF).indexOf("苹果 1kg"));
        assertEquals("¥1234.56", ((TextView) added.findViewById(R.id.txv_good_price)).getText().toString());
        click(goods, R.id.rb_category);
        // The categories tab's count for 水果 now includes the new product.
        waitFor(() -> GoodsCategoryFragmentTest.count(goods, "水果") == 1);
    }

    /** Taps the row at position in the shown tab, then the sheet's action. */
    static void sheet(GoodsActivity goods, int position, int action) {
        // Rows are always taken from the shelved tab's list. The position excludes the header,
        // which is added back when the row is built.
        ListView list = list(goods, GoodsConfigs.TAG_SHELVED);
        android.widget.ListAdapter rows = list.getAdapter();
        // A freshly bound row view is clicked, and the click opens the GoodsOptFragment sheet.
        rows.getView(position + list.getHeaderViewsCount(), null, list).performClick();
        // dialog idles the looper first, so the sheet's fragment is committed before the lookup.
        dialog(goods, GoodsOptFragment.TAG).getDialog().findViewById(action).performClick();
        // Lets the chosen action's posted work run, such as its toast or its request.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns null while the tab's fragment or its view does not exist yet. Callers polling
     * through waitFor must allow for that.
     */
    static ListView list(GoodsActivity goods, int type) {
        GoodsFragment tab = (GoodsFragment) goods.getSupportFragmentManager().findFragmentByTag(GoodsFragment.TAG + type);
        return tab == null || tab.getView() == null ? null : (ListView) tab.getView().findViewById(R.id.listView);
    }

    /**
     * Returns an empty list while the tab or its adapter is missing, because items returns an
     * empty list in those cases. Every loaded item is cast to GoodEntity, and its full name is
     * taken.
     */
    static List<String> names(GoodsActivity goods, int type) {
        List<String> names = new ArrayList<>();
        for (Object good : items(list(goods, type))) {
            names.add(((GoodEntity) good).getFullName());
        }
        return names;
    }
}
