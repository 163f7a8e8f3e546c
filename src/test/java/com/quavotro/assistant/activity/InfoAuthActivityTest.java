/*
 * Signs in as the seeded user 13800000001 and fills the identity check: name, ID number, and front
 * and back photos. pick() stands in for the album grid: it writes a real PNG and returns it as a
 * one-item Picture list under "pics". A full submission must toast 提交成功, return RESULT_OK, finish,
 * and leave the user's auth status as "wait". An ID number with a wrong last character, and then a
 * missing front photo, are each refused with no screen started.
 */
package com.quavotro.assistant.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.quavotro.assistant.AppTest;
import com.quavotro.assistant.R;
import com.quavotro.assistant.model.monitor.Picture;
import com.quavotro.assistant.util.UserManager;
import com.quavotro.assistant.view.album.AlbumGridActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class InfoAuthActivityTest extends AppTest {

    @Test
    public void nameIdNumberAndBothSidesAreUploadedAndSubmitted() throws Exception {
        InfoAuthActivity auth = open();
        type(auth, R.id.name, "李明");
        type(auth, R.id.code, "11010519491231002X");
        pick(auth, R.id.pic1, "front");
        pick(auth, R.id.pic2, "back");
        click(auth, R.id.ok);
        waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        // RESULT_OK and finishing hand control back to whichever screen opened verification.
        assertEquals(Activity.RESULT_OK, shadowOf(auth).getResultCode());
        assertTrue(auth.isFinishing());
        assertEquals("wait", UserManager.getUser().getAuthStatus());
    }

    @Test
    public void aBadIdNumberOrAMissingSideIsRefused() throws Exception {
        InfoAuthActivity auth = open();
        type(auth, R.id.name, "李明");
        // Differs from the accepted number only in its last character (1 instead of X), and is
        // refused with the 15-or-18-digit message.
        type(auth, R.id.code, "110105194912310021");
        click(auth, R.id.ok);
        assertEquals("请输入真实的15或18位身份证号码！", ShadowToast.getTextOfLatestToast());
        type(auth, R.id.code, "11010519491231002X");
        click(auth, R.id.ok);
        // Asserted straight after the click, so both checks run locally before any upload or
        // request.
        assertEquals("请上传身份证正面照！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(auth).getNextStartedActivity());
    }

    private InfoAuthActivity open() throws Exception {
        LoginActivity login = start(LoginActivity.class, null);
        type(login, R.id.et_account, "13800000001");
        type(login, R.id.et_password, "123456");
        click(login, R.id.btn_login);
        // Consumes the ChooseShopActivity intent. The chooser is never started here; only the
        // session from login is needed.
        nextStarted(login);
        // ZhuanchuActivity, MyInformationActivity and MyPagerFragment open it with no extras.
        return start(InfoAuthActivity.class, null);
    }

    /** Taps a side, and the photo grid returns one picture. */
    private void pick(InfoAuthActivity auth, int side, String name) throws Exception {
        // Storage permission is granted first, so that tapping a side opens the album grid
        // asserted just below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        click(auth, side);
        Intent grid = nextStarted(auth);
        assertEquals(AlbumGridActivity.class.getName(), grid.getComponent().getClassName());
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<Picture> pics = new ArrayList<>();
        pics.add(new Picture(file.getAbsolutePath(), true));
        // Returns the picture list under the "pics" key, as the album grid's result.
        shadowOf(auth).receiveResult(grid, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("pics", pics));
    }
}
