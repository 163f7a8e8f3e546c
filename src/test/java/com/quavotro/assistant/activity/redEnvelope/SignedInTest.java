package com.quavotro.assistant.activity.redEnvelope;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.karumi.dexter.DexterActivity;
import com.quavotro.assistant.AppTest;
import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.LoginActivity;
import com.quavotro.assistant.activity.ScanActivity;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The red-packet and coupon screens call "member/" paths: each test first signs in the owner
 * (13800000000) through the login screen. scan() stands for a scan from a screen's scan button.
 */
public abstract class SignedInTest extends AppTest {

    @Before
    public void signIn() throws Exception {
        LoginActivity login = start(LoginActivity.class, null);
        type(login, R.id.et_account, "13800000000");
        type(login, R.id.et_password, "123456");
        click(login, R.id.btn_login);
        nextStarted(login);
    }

    /** Taps the scan button, grants the camera, and returns the typed code from the scanner. */
    static void scan(Activity activity, int button, String code) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(activity, button);
        Robolectric.buildActivity(DexterActivity.class, nextStarted(activity)).setup();
        Intent scanner = nextStarted(activity);
        assertEquals(ScanActivity.class.getName(), scanner.getComponent().getClassName());
        shadowOf(activity).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("code", code));
    }

    /** The red-packet list the screen shows now (the XRecyclerView it put in its content). */
    static RecyclerView list(Activity activity) {
        return (RecyclerView) activity.findViewById(R.id.xrecyclerview_red_pack);
    }

    /** Row pos of that list, laid out. */
    static View row(Activity activity, int pos) {
        RecyclerView list = list(activity);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(pos).itemView;
    }
}
