/*
 * Exercises the share screen for a red packet and for cash coupons. open passes the type extra
 * and, unless id is -1, an id, and the screen then fills its text from the server. An empty text
 * is refused with a toast; otherwise the sheet found under HongBaoShareDialog.TAG appears. Its
 * wechat row finishes the screen with a success toast, while its member row starts
 * ShareXJQToVipActivity with the text and a contact/content link. The red-packet test also adds a
 * picture through AlbumActiviy, answering with a real temporary PNG.
 */
package com.quavotro.assistant.activity.Share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.widget.GridView;
import android.widget.TextView;

import com.quavotro.album.activity.AlbumActiviy;
import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.ShareXJQToVipActivity;
import com.quavotro.assistant.activity.redEnvelope.SignedInTest;
import com.quavotro.assistant.dialog.HongBaoShareDialog;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class ShareYouhuiAndHongbaoDetailActivityTest extends SignedInTest {

    @Test
    public void aRedPacketIsSharedWithTheEditedTextAndAPicture() throws Exception {
        // As the red-packet list's share button opens it.
        ShareYouhuiAndHongbaoDetailActivity share = open("tenantBonus", 701L);
        TextView text = (TextView) share.findViewById(R.id.et_hongbaodes);
        // The description arrives from the server, so the test polls for it before reading the
        // count line beside it.
        waitFor(() -> "快来领取200元店铺红包".equals(text.getText().toString()));
        assertEquals("共40个，先到先得", ((TextView) share.findViewById(R.id.hongbao_miaoshu)).getText().toString());

        // Clearing the text before pressing tv_state checks the empty-text guard, which only
        // toasts and leaves the screen open.
        type(share, R.id.et_hongbaodes, "");
        click(share, R.id.tv_state);
        assertEquals("请输入文案信息", ShadowToast.getTextOfLatestToast());

        // Storage write permission is granted on the shadow application before the picture cell is
        // tapped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        GridView grid = (GridView) share.findViewById(R.id.gridview);
        // The first cell is built straight from the adapter and its img_good is tapped. The idle
        // runs what the tap posted before the started album intent is read.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.img_good).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent album = nextStarted(share);
        assertEquals(AlbumActiviy.class.getName(), album.getComponent().getClassName());
        // The album's answer carries the PNG path under thumb, and afterwards the grid must count
        // two cells.
        shadowOf(share).receiveResult(album, Activity.RESULT_OK, new Intent().putExtra("thumb", picture()));
        assertEquals(2, grid.getAdapter().getCount());

        type(share, R.id.et_hongbaodes, "周末红包，先到先得");
        click(share, R.id.tv_state);
        // sheet idles the looper on every poll, so the fragment transaction that adds the share
        // sheet can run before it is looked up.
        waitFor(() -> sheet(share) != null);
        sheet(share).getDialog().findViewById(R.id.linear_wechat).performClick();
        waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(share.isFinishing());
    }

    @Test
    public void theCashCouponsGoToTheMembersScreenWithTheirLink() throws Exception {
        // -1 leaves the id extra out, the way the coupon case is opened.
        ShareYouhuiAndHongbaoDetailActivity share = open("multipleCoupon", -1);
        TextView text = (TextView) share.findViewById(R.id.et_hongbaodes);
        waitFor(() -> "快来领取现金券".equals(text.getText().toString()));
        click(share, R.id.tv_state);
        waitFor(() -> sheet(share) != null);
        sheet(share).getDialog().findViewById(R.id.linear_member).performClick();
        Intent members = nextStarted(share);
        assertEquals(ShareXJQToVipActivity.class.getName(), members.getComponent().getClassName());
        assertEquals("快来领取现金券", members.getStringExtra("description"));
        // The link is checked against the stub server's root, so it must be built from the server
        // address the app is pointed at.
        assertTrue(members.getStringExtra("url").startsWith(server.root() + "contact/content/"));
        assertTrue(share.isFinishing());
    }

    private static ShareYouhuiAndHongbaoDetailActivity open(String type, long id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareYouhuiAndHongbaoDetailActivity.class);
        intent.putExtra("type", type);
        // -1 marks "no id": the extra is then absent rather than set to -1.
        if (id != -1) {
            intent.putExtra("id", id);
        }
        return start(ShareYouhuiAndHongbaoDetailActivity.class, intent);
    }

    /**
     * Idles the main looper before the lookup because fragment transactions are committed
     * asynchronously; returns null until the sheet has been added.
     */
    private static DialogFragment sheet(ShareYouhuiAndHongbaoDetailActivity share) {
        shadowOf(Looper.getMainLooper()).idle();
        return (DialogFragment) share.getSupportFragmentManager().findFragmentByTag(HongBaoShareDialog.TAG);
    }

    /**
     * Writes an 8x8 ARGB PNG at quality 100 to a temp file and returns its path, so the screen
     * receives a file that holds a real image.
     */
    private static String picture() throws Exception {
        File file = File.createTempFile("share", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }
}
