/*
 * Tests the QR dialogs that ChooseShopActivity shows. The first test shows the store dialog, lays
 * out its image at 300 by 300 and dispatches a global layout, after which the image holds a
 * bitmap. It reads the bitmap's pixels and decodes them with ZXing to get back the encoded URL.
 * The second test taps the share dialog's save button without storage permission and denies the
 * request in Dexter's activity. It then expects an explanation dialog while the QR dialog stays
 * open. After the permission is granted, the same tap saves the image, shows a toast and closes
 * the QR dialog.
 */
package com.quavotro.assistant.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.quavotro.assistant.AppTest;
import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.ChooseShopActivity;
import com.karumi.dexter.DexterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class QrCodeDialogTest extends AppTest {

    @Test
    public void storeQrShowsTheCodeForItsContent() throws Exception {
        // AddStoreActivity: showPeoDialog(data of member/tenant/qrcode/json.jhtml, null, text).
        ChooseShopActivity screen = start(ChooseShopActivity.class, null);
        screen.showPeoDialog("http://shop.example/tenant?id=7", null, "扫码进店");
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("扫码进店", ((TextView) dialog.findViewById(R.id.name)).getText().toString());
        ImageView image = (ImageView) dialog.findViewById(R.id.image);
        // The image is given a size and a layout pass before its drawable is read; the test only
        // reads the bitmap after this dispatch.
        image.layout(0, 0, 300, 300);
        image.getViewTreeObserver().dispatchOnGlobalLayout();
        Bitmap bmp = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // getPixels fills ARGB ints row by row with a stride equal to the width, which is the
        // layout RGBLuminanceSource expects.
        int[] pixels = new int[bmp.getWidth() * bmp.getHeight()];
        bmp.getPixels(pixels, 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());
        // decode throws if no QR code is found in the pixels, which fails the test before the
        // comparison.
        String read = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bmp.getWidth(), bmp.getHeight(), pixels)))).getText();
        assertEquals("http://shop.example/tenant?id=7", read);
    }

    @Test
    public void saveAsksForStorageAndSaysSoWhenDenied() throws Exception {
        // GoodsShareDialog's QR share: showQrCodeDialog(share url, "").
        ChooseShopActivity screen = start(ChooseShopActivity.class, null);
        screen.showQrCodeDialog("http://shop.example/p/1", "");
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog qr = (AlertDialog) ShadowDialog.getLatestDialog();
        qr.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Dexter asks for permissions from its own activity, so the test builds that activity from
        // the intent the screen started in order to see and answer the request.
        DexterActivity ask = Robolectric.buildActivity(DexterActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(ask).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        // Answering with PERMISSION_DENIED for the single requested permission leads to the dialog
        // checked below.
        ask.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog denied = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(denied.isShowing());
        assertEquals("此功能需要存储权限", ((TextView) denied.findViewById(android.R.id.message)).getText().toString());
        assertTrue(qr.isShowing());

        // With the permission already granted, the second tap goes straight to the save toast with
        // no request to answer.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        qr.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(!qr.isShowing());
    }
}
