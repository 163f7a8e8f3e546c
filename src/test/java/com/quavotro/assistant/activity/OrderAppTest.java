package com.quavotro.assistant.activity;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quavotro.assistant.AppTest;
import com.quavotro.assistant.R;
import com.quavotro.assistant.util.UserManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The order tests start signed in as the seeded owner (the order paths need a session), with the
 * camera and phone permissions granted.
 */
public abstract class OrderAppTest extends AppTest {

    protected static void signIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.CALL_PHONE);
        LoginActivity login = start(LoginActivity.class, null);
        type(login, R.id.et_account, "13800000000");
        type(login, R.id.et_password, "123456");
        click(login, R.id.btn_login);
        nextStarted(login);
        waitFor(() -> UserManager.getUser() != null);
    }

    /** Waits until the list shows that many rows. */
    protected static void waitForRows(final RecyclerView list, final int count) throws Exception {
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
    }

    /** The order number shown in the row at that position, or null while it isn't laid out. */
    protected static String snOfRow(RecyclerView list, int position) {
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        return row == null ? null : ((TextView) row.itemView.findViewById(R.id.order_item_sn_tv)).getText().toString();
    }

    /** Taps the row at that position. */
    protected static void tapRow(final RecyclerView list, int position) throws Exception {
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Presses the confirm button of the dialog on top. */
    protected static void confirmDialog() {
        View sure = ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure);
        sure.performClick();
    }
}
