/*
 * Exercises the app's confirmation dialogs the way their calling screens build them, using a bare
 * Host activity that records callbacks in a shared list. Each test opens its dialog, clicks the
 * real buttons by view id, and checks both what the dialog shows and which entries reach the list,
 * so the order of entries mirrors the order of clicks. TDialog and CustomDialog take
 * DialogInterface listeners, EditDialog hands its EditText to the listener, and InfoDialog reports
 * to a View.OnClickListener. TFDialog and CustomProgressDialog are fragments that need the main
 * looper run before their dialog exists.
 */
package com.quavotro.assistant.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quavotro.assistant.AppTest;
import com.quavotro.assistant.R;
import com.quavotro.assistant.userInteface.EditDialogInterface;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class ConfirmDialogsTest extends AppTest {

    /** Opens the dialogs as their callers do and writes down what reaches it. */
    public static class Host extends AppCompatActivity implements View.OnClickListener {
        /**
         * Every recorded callback appends here, so an assertion on the list's string form checks
         * both which callbacks ran and in what order.
         */
        final List<String> calls = new ArrayList<>();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme is set before super.onCreate so it is in place when the activity and the
            // dialogs built on it inflate their views.
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
        }

        @Override
        public void onClick(View v) {
            // Only tv_sure logs as sure, so an expected [sure] proves that the confirm view, and
            // not some other view, reached this listener.
            calls.add(v.getId() == R.id.tv_sure ? "sure" : "other");
        }

        DialogInterface.OnClickListener record(final String name) {
            // Each entry joins the name with the button code, and the listener dismisses the
            // dialog itself, which is why the tests see isShowing turn false after a click.
            return (dialog, which) -> {
                calls.add(name + which);
                dialog.dismiss();
            };
        }
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void confirmAndCancelCallTheirOwnCallbacks() {
        Host host = start(Host.class, null);
        // AddStoreActivity's delete confirmation
        TDialog.Builder builder = new TDialog.Builder(host);
        builder.setMessage("是否确定删除这家门店");
        builder.setTitle("提示");
        builder.setPositiveButton("确定", host.record("ok"));
        builder.setNegativeButton("取消", host.record("cancel"));
        Dialog dialog = builder.create();
        dialog.show();
        assertEquals("是否确定删除这家门店", text(dialog, R.id.tv_dialog_message));
        dialog.findViewById(R.id.tv_sure).performClick();
        assertFalse(dialog.isShowing());

        // OrderDetailActivity's cancel-order confirmation
        CustomDialog.Builder custom = new CustomDialog.Builder(host);
        custom.setMessage("确认取消订单吗?").setTitle("提示").setPositiveButton("确定", host.record("ok"))
                .setNegativeButton("取消", host.record("cancel"));
        dialog = custom.create();
        dialog.show();
        dialog.findViewById(R.id.tv_cancel).performClick();
        assertFalse(dialog.isShowing());
        // BUTTON_POSITIVE is -1 and BUTTON_NEGATIVE is -2, so the expected log reads [ok-1,
        // cancel-2]: the TDialog confirm came first, then the CustomDialog cancel.
        assertEquals("[ok" + DialogInterface.BUTTON_POSITIVE + ", cancel" + DialogInterface.BUTTON_NEGATIVE + "]",
                host.calls.toString());
    }

    @Test
    public void aMessageWithOneButtonShowsNoTitleAndNoCancel() {
        Host host = start(Host.class, null);
        // ZhuanchuActivity: "under review"
        TDialog.Builder builder = new TDialog.Builder(host);
        builder.setMessage("系统正在审核!");
        builder.setPositiveButton("确定", host.record("ok"));
        Dialog dialog = builder.create();
        dialog.show();
        // With no title set and no negative button, both the title view and the cancel view are
        // hidden rather than left empty.
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_dialog_title).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_cancel).getVisibility());
        assertEquals("确定", text(dialog, R.id.tv_sure));
    }

    @Test
    public void editDialogHandsOverTheTypedTextAndStaysOpenWhenItIsEmpty() {
        final Host host = start(Host.class, null);
        // GoodsCategoryDialog's new category
        Dialog dialog = new EditDialog.Builder(host)
                .setTitle("新建分类")
                .setPositiveButton("确定", new EditDialogInterface() {
                    @Override
                    public void onClick(EditText editText, DialogInterface dialog, int which) {
                        String editStr = editText.getText().toString();
                        // Empty text leaves the dialog open and logs nothing, which the first
                        // click below relies on.
                        if (!TextUtils.isEmpty(editStr)) {
                            dialog.dismiss();
                            host.calls.add(editStr);
                        }
                    }
                })
                .setNegativeButton("取消", (editText, d, which) -> d.dismiss())
                .create();
        dialog.show();
        dialog.findViewById(R.id.tv_sure).performClick();
        // The first click, made on an empty field, was ignored by the listener above, so the
        // dialog is still up.
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.et_dialog)).setText("饮料");
        dialog.findViewById(R.id.tv_sure).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("[饮料]", host.calls.toString());

        // GoodsCategoryAdapter's rename starts from the current name
        dialog = new EditDialog.Builder(host).setMessage("零食").setTitleByRes(R.string.app_name)
                .setPositiveButton(R.string.sure, null).setNegativeButton(R.string.cancel, null).create();
        assertEquals("零食", text(dialog, R.id.et_dialog));
        assertEquals("店铺助手", text(dialog, R.id.tv_dialog_title));
    }

    @Test
    public void infoDialogSendsConfirmToItsListenerAndCancelOnlyCloses() {
        Host host = start(Host.class, null);
        // SettingActivity's log-out question
        InfoDialog infoDialog = new InfoDialog(host, host);
        infoDialog.showText("是否要注销账号？");
        assertTrue(infoDialog.isShowing());
        assertEquals("是否要注销账号？", text(infoDialog, R.id.tv_dialog_message));
        infoDialog.findViewById(R.id.tv_cancel).performClick();
        assertFalse(infoDialog.isShowing());
        // Cancel closes the dialog without calling the listener.
        assertTrue(host.calls.isEmpty());

        // The same dialog can be shown again after cancel, and yesBtn relabels its confirm button.
        infoDialog.showText("是否要注销账号？");
        infoDialog.yesBtn("去认证");
        assertEquals("去认证", text(infoDialog, R.id.tv_sure));
        infoDialog.findViewById(R.id.tv_sure).performClick();
        assertEquals("[sure]", host.calls.toString());
    }

    @Test
    public void sendToDialogNamesTheReceiverAndShares() {
        final Host host = start(Host.class, null);
        // ShareGoodsToVipActivity's createDialog
        final TFDialog instancce = TFDialog.getInstance();
        instancce.setTitle("发送给:").setMessage("新品上架").setTitleTwo("小李").setHead("")
                .setNegativeButton("取消", v -> instancce.dismiss())
                .setPositiveButton("分享", v -> {
                    host.calls.add("shared");
                    instancce.dismiss();
                })
                .show(host.getSupportFragmentManager(), "");
        // DialogFragment.show commits a fragment transaction, so the looper is run before
        // getDialog can return the dialog.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = instancce.getDialog();
        assertEquals("小李", text(dialog, R.id.tv_title_two));
        assertEquals("新品上架", text(dialog, R.id.tv_dialog_message));
        assertEquals("分享", text(dialog, R.id.tv_sure));
        dialog.findViewById(R.id.tv_sure).performClick();
        // Dismissing a dialog fragment is also posted, so the looper runs again before isShowing
        // is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals("[shared]", host.calls.toString());
    }

    @Test
    public void progressDialogStaysUntilTheCallerDismissesIt() {
        Host host = start(Host.class, null);
        // SecuredOneFragment while its request runs
        CustomProgressDialog dialogFragment = CustomProgressDialog.newInstance("");
        dialogFragment.show(host.getSupportFragmentManager(), "");
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = dialogFragment.getDialog();
        assertTrue(dialog.isShowing());
        // A back press leaves the progress dialog showing, and only the fragment's own dismiss
        // closes it.
        dialog.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());
        dialogFragment.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }
}
