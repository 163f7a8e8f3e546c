/*
 * Drives the product editor end to end. The tests cover editing a price, creating a product in a
 * picked category, spec rows with a scanned barcode, the checks that refuse an incomplete form,
 * and removing detail images. Editors are opened as the app opens them: from a category's goods
 * list, or with newProduct's intent. Robolectric does not pass activity results between
 * activities. So each result is read from the finishing activity's shadow, or handed to the caller
 * with receiveResult. Saves are confirmed by starting the category list again and reading the rows
 * it loads.
 */
package com.quavotro.assistant.activity.good;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.ScanActivity;
import com.quavotro.assistant.model.CategoryEntity;
import com.quavotro.assistant.model.GoodEntity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class GoodsEditorActivityTest extends GoodsAppTest {

    @Test
    public void anEditedPriceIsSavedAndTheRowShowsIt() throws Exception {
        signIn();
        GoodClassIfyActivity category = start(GoodClassIfyActivity.class, GoodClassIfyActivityTest.drinks());
        ListView list = (ListView) category.findViewById(R.id.listView);
        waitFor(() -> items(list).size() == 3);
        // Tapping the second row starts the editor for a result, and the intent carries the row's
        // position (1) so the edited product can replace that row.
        row(list, 1).findViewById(R.id.goods_item_layout).performClick();
        Intent edit = shadowOf(category).getNextStartedActivityForResult().intent;
        assertEquals(1, edit.getIntExtra("position", -1));

        GoodsEditorActivity editor = start(GoodsEditorActivity.class, edit);
        // The editor fills its fields once the product loads, so the name is awaited before the
        // category and member checkbox are checked.
        waitFor(() -> "冰红茶 500ml".equals(text(editor, R.id.name)));
        assertEquals("饮料", text(editor, R.id.tenant_category));
        assertTrue(((CheckBox) editor.findViewById(R.id.check_member)).isChecked());
        type(editor, R.id.sale_price, "3.8");
        // shangjia_btn saves. The editor finishes with RESULT_OK and returns the edited GoodEntity
        // under "good", whose price must be the typed 3.8.
        click(editor, R.id.shangjia_btn);
        waitFor(editor::isFinishing);
        ShadowActivity result = shadowOf(editor);
        assertEquals(Activity.RESULT_OK, result.getResultCode());
        assertEquals(3.8, ((GoodEntity) result.getResultIntent().getSerializableExtra("good")).getPrice(), 0);

        // A freshly started list must show the new price on the same row, which shows the change
        // was stored and not only returned.
        GoodClassIfyActivity reopened = start(GoodClassIfyActivity.class, GoodClassIfyActivityTest.drinks());
        ListView rows = (ListView) reopened.findViewById(R.id.listView);
        waitFor(() -> items(rows).size() == 3 && ((GoodEntity) items(rows).get(1)).getPrice() == 3.8);
    }

    @Test
    public void aNewProductIsSavedInTheCategoryChosenForIt() throws Exception {
        signIn();
        GoodsEditorActivity editor = start(GoodsEditorActivity.class, newProduct());
        // The category picker is started for a result. Its list shows four categories, and the
        // item at position 4 is the one whose name then appears in the editor.
        click(editor, R.id.tenant_category);
        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        TenantProductCategoryActivity categories = start(TenantProductCategoryActivity.class, pick);
        ListView list = (ListView) categories.findViewById(R.id.listView);
        waitFor(() -> items(list).size() == 4);
        list.performItemClick(null, 4, 0);
        // The picker's own result intent is passed back to the editor by hand, as Robolectric
        // leaves this to the test.
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, shadowOf(categories).getResultIntent());
        assertEquals("水果", text(editor, R.id.tenant_category));

        type(editor, R.id.name, "苹果 1kg");
        type(editor, R.id.unit, "袋");
        type(editor, R.id.sale_price, "12");
        type(editor, R.id.stock, "15");
        // cangku_btn is the second save button. Either button finishes the editor once the product
        // is stored.
        click(editor, R.id.cangku_btn);
        waitFor(editor::isFinishing);

        // The saved product is looked for under category id "34", the category picked above, where
        // it must be the only row.
        Intent fruit = new Intent(RuntimeEnvironment.getApplication(), GoodClassIfyActivity.class);
        fruit.putExtra("id", "34");
        GoodClassIfyActivity saved = start(GoodClassIfyActivity.class, fruit);
        ListView rows = (ListView) saved.findViewById(R.id.listView);
        waitFor(() -> items(rows).size() == 1);
        assertEquals("苹果 1kg", ((GoodEntity) items(rows).get(0)).getFullName());
    }

    @Test
    public void specRowsWithScannedBarcodesAreSavedAndShownAgain() throws Exception {
        signIn();
        // The camera permission is granted up front, so the scan button can go straight to
        // ScanActivity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        GoodsEditorActivity editor = start(GoodsEditorActivity.class, newProduct());
        type(editor, R.id.name, "薯条");
        type(editor, R.id.unit, "袋");
        type(editor, R.id.sale_price, "6");
        type(editor, R.id.stock, "10");
        click(editor, R.id.specLayout);
        // The spec dialog is a fragment found by the tag "specManager". Checking its first box and
        // naming the spec makes that name the editor's spec label.
        Dialog spec = dialog(editor, "specManager").getDialog();
        ((CheckBox) spec.findViewById(R.id.check1)).setChecked(true);
        ((TextView) spec.findViewById(R.id.spec1)).setText("口味");
        spec.findViewById(R.id.ok).performClick();
        assertEquals("口味", text(editor, R.id.spec));

        // linear_model already holds one spec row. add_model appends a second, so the row indexes
        // 0 and 1 below are fixed.
        LinearLayout rows = (LinearLayout) editor.findViewById(R.id.linear_model);
        ((TextView) rows.getChildAt(0).findViewById(R.id.spec1)).setText("原味");
        click(editor, R.id.add_model);
        ((TextView) rows.getChildAt(1).findViewById(R.id.spec1)).setText("番茄");
        rows.getChildAt(1).findViewById(R.id.scan).performClick();
        // The scan button's start is run by idling the main looper before the started intent is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent scan = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(ScanActivity.class.getName(), scan.getComponent().getClassName());
        // The scanned code is returned under "code", and it must land in the sn field of the row
        // whose scan button was pressed.
        shadowOf(editor).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("code", "6900000000011"));
        assertEquals("6900000000011", ((TextView) rows.getChildAt(1).findViewById(R.id.sn)).getText().toString());
        click(editor, R.id.shangjia_btn);
        waitFor(editor::isFinishing);

        // newProduct puts the product in category 31, so the drinks list now holds four rows, and
        // row 3 is the one just saved.
        GoodClassIfyActivity category = start(GoodClassIfyActivity.class, GoodClassIfyActivityTest.drinks());
        ListView list = (ListView) category.findViewById(R.id.listView);
        waitFor(() -> items(list).size() == 4);
        row(list, 3).findViewById(R.id.goods_item_layout).performClick();
        GoodsEditorActivity again = start(GoodsEditorActivity.class, shadowOf(category).getNextStartedActivityForResult().intent);
        LinearLayout saved = (LinearLayout) again.findViewById(R.id.linear_model);
        // The reopened editor must rebuild both spec rows from the stored product, keeping each
        // row's value and barcode in order.
        waitFor(() -> saved.getChildCount() == 2);
        assertEquals("口味", text(again, R.id.spec));
        assertEquals("番茄", ((TextView) saved.getChildAt(1).findViewById(R.id.spec1)).getText().toString());
        assertEquals("6900000000011", ((TextView) saved.getChildAt(1).findViewById(R.id.sn)).getText().toString());
    }

    @Test
    public void aProductWithoutANameOrAPriceIsRefused() throws Exception {
        signIn();
        GoodsEditorActivity editor = start(GoodsEditorActivity.class, newProduct());

        // The checks run one at a time, in order: name first, then sale price. Then a market price
        // of 4 below a sale price of 5 is refused. The editor stays open after each refusal.
        click(editor, R.id.shangjia_btn);
        assertEquals("请输入商品名称", ShadowToast.getTextOfLatestToast());
        type(editor, R.id.name, "酸奶 200g");
        type(editor, R.id.unit, "杯");
        click(editor, R.id.shangjia_btn);
        assertEquals("请输入商品价格", ShadowToast.getTextOfLatestToast());
        type(editor, R.id.sale_price, "5");
        type(editor, R.id.market_price, "4");
        click(editor, R.id.shangjia_btn);
        assertEquals("市场价不能低于销售价", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
    }

    @Test
    public void checkedDetailImagesAreRemovedAndTheRestReturned() throws Exception {
        signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailImageActivity.class);
        // The editor hands the images over as a single "getUrl" string with the URLs joined by
        // '@'. Here that string holds two images.
        intent.putExtra("getUrl", server.root() + "upload/a.png@" + server.root() + "upload/b.png");
        GoodsDetailImageActivity images = start(GoodsDetailImageActivity.class, intent);
        RecyclerView grid = (RecyclerView) images.findViewById(R.id.rv_images);
        assertEquals(2, grid.getAdapter().getItemCount());

        ((CheckBox) grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.goods_detial_item_check)).setChecked(true);
        click(images, R.id.btn_delete);
        assertEquals(1, grid.getAdapter().getItemCount());
        click(images, R.id.tv_state);
        assertTrue(images.isFinishing());
        assertEquals(server.root() + "upload/b.png", shadowOf(images).getResultIntent().getStringExtra("getUrl"));
    }

    /** The editor as the goods screen opens it to add a product: with the category chosen first. */
    static Intent newProduct() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsEditorActivity.class);
        // The category is built from JSON with id 31, the same id the drinks list is opened with,
        // so products saved from this intent appear there.
        intent.putExtra("category", new Gson().fromJson("{\"id\":31,\"name\":\"饮料\"}", CategoryEntity.class));
        return intent;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
