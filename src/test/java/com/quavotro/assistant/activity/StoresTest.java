/*
 * Robolectric tests of store management: the store list, the add and edit form, and the area
 * picker dialog. The list is a PullListView whose adapter is a HeaderViewListAdapter, so count and
 * item read the wrapped adapter, where indices leave out the header, while getView on the outer
 * adapter counts it. Forms are filled through fill, which types the fields and hands the form an
 * area result as the area picker would. The dialog test picks a province and then a district, and
 * checks the id and the joined name it returns.
 */
package com.quavotro.assistant.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.quavotro.assistant.AppTest;
import com.quavotro.assistant.R;
import com.quavotro.assistant.dialog.AreaDialogActivity;
import com.quavotro.assistant.model.StoresManagerEntity;
import com.quavotro.assistant.model.monitor.RegisterAreaEntity;
import com.quavotro.assistant.view.xlistview.PullListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class StoresTest extends AppTest {

    @Test
    public void addAStoreThenOpenItShowItsQrAndDeleteIt() throws Exception {
        signIn();
        StoresManageActivity stores = start(StoresManageActivity.class, null);
        PullListView list = (PullListView) stores.findViewById(R.id.listView);
        // The signed-in account starts with two stores; count returns -1 until the adapter is set,
        // so the wait also covers loading.
        waitFor(() -> count(list) == 2);
        click(stores, R.id.tv_state);
        AddStoreActivity add = start(AddStoreActivity.class, nextStarted(stores));
        fill(add, "文一店", "13800000013");
        click(add, R.id.repeat_location);
        click(add, R.id.tv_state);
        waitFor(add::isFinishing);
        waitFor(() -> count(list) == 3);
        // Index 2 of the wrapped adapter is the third store, the one just added.
        StoresManagerEntity added = item(list, 2);
        assertEquals("文一店", added.getName());

        // getView on the outer adapter counts the header row, so position 3 here is wrapped item
        // 2, the store just added.
        list.getAdapter().getView(3, null, list).findViewById(R.id.ll_item).performClick();
        Intent open = nextStarted(stores);
        // Opening an existing store passes type 2, and the same form then loads that store for
        // editing.
        assertEquals(2, open.getIntExtra("type", 0));
        AddStoreActivity edit = start(AddStoreActivity.class, open);
        TextView area = (TextView) edit.findViewById(R.id.location_area_value);
        // The area label is filled once the store has loaded, with the area fill gave it when the
        // store was added.
        waitFor(() -> "浙江省杭州市滨江区".equals(area.getText().toString()));
        assertEquals("文一店", ((TextView) edit.findViewById(R.id.shop_short_value)).getText().toString());
        click(edit, R.id.qr_code_value);
        // The QR dialog's content shows up later, so the test waits until its name view exists.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.name) != null);
        assertEquals(edit.getString(R.string.qr_code_text),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.name)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();

        click(edit, R.id.delete);
        // Deleting asks for confirmation in a dialog; confirming finishes the form and starts the
        // store list again.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        waitFor(edit::isFinishing);
        assertEquals(StoresManageActivity.class.getName(), nextStarted(edit).getComponent().getClassName());
        // After the delete the first list is back to its two stores.
        waitFor(() -> count(list) == 2);
    }

    @Test
    public void anEmptyNameOrABadPhoneIsRefused() throws Exception {
        signIn();
        AddStoreActivity add = start(AddStoreActivity.class, null);
        // fill still supplies the area and a valid mobile, so the empty name is the only fault
        // left.
        fill(add, "", "13800000013");
        click(add, R.id.tv_state);
        assertEquals("请输入门店简称！", ShadowToast.getTextOfLatestToast());
        // With a valid name, the number with a dash is refused as not being a mobile number.
        fill(add, "文一店", "0571-8888");
        click(add, R.id.tv_state);
        assertEquals("请输入正确的手机号！", ShadowToast.getTextOfLatestToast());
        assertTrue(!add.isFinishing());
    }

    @Test
    public void areaDialogReturnsTheDistrictPicked() throws Exception {
        AreaDialogActivity area = start(AreaDialogActivity.class, null);
        ListView list = (ListView) area.findViewById(R.id.area_list_view);
        // The dialog shows provinces first and, after 上海市 is picked, its districts; each name is
        // waited for before it is clicked, and idle runs the main looper's pending work so the
        // click takes effect before the next search.
        for (String name : new String[]{"上海市", "浦东新区"}) {
            waitFor(() -> indexOf(list, name) >= 0);
            list.performItemClick(null, indexOf(list, name), 0);
            shadowOf(Looper.getMainLooper()).idle();
        }
        waitFor(area::isFinishing);
        // The dialog returns result code 30, the same code fill hands the form for an area pick.
        assertEquals(30, shadowOf(area).getResultCode());
        assertEquals(310115L, shadowOf(area).getResultIntent().getLongExtra("areaId", 0));
        // The returned name joins the city and the district, and the id is the district's.
        assertEquals("上海市浦东新区", shadowOf(area).getResultIntent().getStringExtra("areaName"));
    }

    /** Fills the form as a user does; the area comes back from AreaActivity (request 100, result 30). */
    private static void fill(AddStoreActivity add, String name, String phone) {
        type(add, R.id.shop_short_value, name);
        type(add, R.id.detail_add_value, "文一西路1号");
        type(add, R.id.connect_phone_value, phone);
        click(add, R.id.location_area_layout);
        // The test does not run AreaActivity; it returns a fixed area with code 30 against the
        // intent the area row started.
        Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals(AreaActivity.class.getName(), pick.getComponent().getClassName());
        Intent picked = new Intent().putExtra("areaName", "浙江省杭州市滨江区").putExtra("areaId", 330108);
        shadowOf(add).receiveResult(pick, 30, picked);
    }

    /**
     * Linear search of the adapter's RegisterAreaEntity items by name; it returns -1 when the name
     * is absent or no adapter is set yet, so it can be polled from waitFor.
     */
    private static int indexOf(ListView list, String name) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (name.equals(((RegisterAreaEntity) list.getAdapter().getItem(i)).getName())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns -1 while no adapter is set; otherwise the number of stores, not counting the header
     * row.
     */
    private static int count(PullListView list) {
        HeaderViewListAdapter rows = (HeaderViewListAdapter) list.getAdapter();
        return rows == null ? -1 : rows.getWrappedAdapter().getCount();
    }

    private static StoresManagerEntity item(PullListView list, int i) {
        return (StoresManagerEntity) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getItem(i);
    }

    /**
     * Signs in with the owner's account, as every form test here needs.
     */
    private void signIn() throws Exception {
        LoginActivity login = start(LoginActivity.class, null);
        type(login, R.id.et_account, "13800000000");
        type(login, R.id.et_password, "123456");
        click(login, R.id.btn_login);
        nextStarted(login);
    }
}
