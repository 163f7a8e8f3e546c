/*
 * Opens a store for a fresh account through either of two forms, filling each field by launching
 * its helper screen and feeding back the result the form expects. openAs adds a storeless account
 * on the test server, logs in, grants permissions, and gives the form a logo and an address. name
 * and category run their sub-screens and pass back result codes 44 and 1. Submitting then leads to
 * the main screen.
 */
package com.quavotro.assistant.activity.yp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.quavotro.assistant.AppTest;
import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.LoginActivity;
import com.quavotro.assistant.activity.MainActivity;
import com.quavotro.assistant.activity.MainCatoryctivity;
import com.quavotro.assistant.activity.StoresRenameActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.server.Stores;

public class OpenStroeActivityTest extends AppTest {

    @Test
    public void aNewAccountOpensItsStoreThenReachesTheMainScreen() throws Exception {
        Activity open = openAs(OpenStroeActivity.class);
        click(open, R.id.tv_state);
        // Submitting before a name is given is refused with the empty-name toast, even though the
        // logo and address are already set.
        assertEquals("店名不能为空！", ShadowToast.getTextOfLatestToast());
        name(open, "阿花花店");
        category(open);
        click(open, R.id.tv_state);
        Intent main = nextStarted(open);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("开通成功", ShadowToast.getTextOfLatestToast());
        // The new store has no goods of its own (none of another tenant's).
        GoodsListActivity goods = start(GoodsListActivity.class, null);
        waitFor(() -> goods.findViewById(R.id.im_notview).getVisibility() == View.VISIBLE);
    }

    @Test
    public void theSecondFormOpensAStoreToo() throws Exception {
        Activity open = openAs(OpenStroeActivity2.class);
        name(open, "阿草草店");
        category(open);
        click(open, R.id.tv_state);
        assertEquals(MainActivity.class.getName(), nextStarted(open).getComponent().getClassName());
    }

    /** Signs in an account without a store, opens the form and gives it a logo and an address. */
    private Activity openAs(Class<? extends Activity> form) throws Exception {
        // The account is added on the test server first, so the login below succeeds for a number
        // that has no store.
        Stores.addAccountWithoutStore(server, "13900000077");
        LoginActivity login = start(LoginActivity.class, null);
        type(login, R.id.et_account, "13900000077");
        type(login, R.id.et_password, "123456");
        click(login, R.id.btn_login);
        nextStarted(login);
        // Storage and location permissions are granted on the application before the form is
        // started.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        Activity open = start(form, null);

        click(open, R.id.open_store_image_layout);
        Intent album = nextStarted(open);
        Bundle picked = new Bundle();
        picked.putString("thumb", picture());
        // The album's result is delivered by hand: a bundle whose thumb key holds the path of a
        // real PNG file.
        shadowOf(open).receiveResult(album, Activity.RESULT_OK, new Intent().putExtras(picked));
        // The form is resubmitted until it answers with the locate-first toast. This shows the
        // logo step has been taken in and the address is the field still lacking.
        waitFor(() -> {
            click(open, R.id.tv_state);
            return "请先定位！".equals(ShadowToast.getTextOfLatestToast());
        });

        click(open, R.id.main_address_layout);
        Intent locate = nextStarted(open);
        ShareLocActivity loc = start(ShareLocActivity.class, locate);
        assertEquals(View.VISIBLE, loc.findViewById(R.id.tv_empty).getVisibility()); // no location here
        assertEquals(0, ((ListView) loc.findViewById(R.id.loc_list)).getCount());
        // Result code 200 carries the address back as if chosen on the location screen, which here
        // lists no rows.
        shadowOf(open).receiveResult(locate, 200, new Intent().putExtra("address", "浙江省杭州市西湖区文一西路1号"));
        return open;
    }

    private static void name(Activity open, String name) throws Exception {
        click(open, R.id.store_name_layout);
        Intent rename = nextStarted(open);
        StoresRenameActivity renaming = start(StoresRenameActivity.class, rename);
        type(renaming, R.id.rename_edit, name);
        click(renaming, R.id.tv_state);
        // The rename screen must finish with result code 44, and its result intent is handed to
        // the form unchanged.
        assertEquals(44, shadowOf(renaming).getResultCode());
        shadowOf(open).receiveResult(rename, 44, shadowOf(renaming).getResultIntent());
    }

    private void category(Activity open) throws Exception {
        click(open, R.id.main_categories_layout);
        Intent pick = nextStarted(open);
        MainCatoryctivity categories = start(MainCatoryctivity.class, pick);
        ListView list = (ListView) categories.findViewById(R.id.category_list);
        waitFor(() -> list.getAdapter() != null);
        // Position 2 is chosen, and the category screen returns code 1, which is passed back with
        // its result intent.
        list.performItemClick(null, 2, 2);
        assertEquals(1, shadowOf(categories).getResultCode());
        shadowOf(open).receiveResult(pick, 1, shadowOf(categories).getResultIntent());
    }

    /**
     * Writes an 8 by 8 PNG to a temporary file and returns its path, giving the form a decodable
     * image for the logo.
     */
    private static String picture() throws Exception {
        File file = File.createTempFile("logo", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }
}
