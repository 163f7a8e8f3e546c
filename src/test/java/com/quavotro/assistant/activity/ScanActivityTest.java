/*
 * Drives two scan screens by typing into android.R.id.input and pressing android.R.id.button1,
 * then checks what each hands back to its caller. ScanActivity returns RESULT_OK with the typed
 * text under "code". BackMoeyActivity returns result_type 1 with the text under result_string, or
 * result_type 2 when the button is pressed with nothing typed.
 */
package com.quavotro.assistant.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.quavotro.assistant.AppTest;
import com.quavotro.assistant.activity.cashierDesk.BackMoeyActivity;

import org.junit.Test;

public class ScanActivityTest extends AppTest {

    @Test
    public void orderScanReturnsTheTypedCode() {
        // OrderMainActivity's scan icon: startActivityForResult(ScanActivity, 11), reads "code".
        ScanActivity scan = start(ScanActivity.class, null);
        type(scan, android.R.id.input, "http://shop.example/pickup?no=T1001");
        click(scan, android.R.id.button1);
        // The result is read only after the screen is finishing, so the single button press must
        // both set the result and finish the screen.
        assertTrue(scan.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
        assertEquals("http://shop.example/pickup?no=T1001", shadowOf(scan).getResultIntent().getStringExtra("code"));
    }

    @Test
    public void homeScannerGivesResultTypeOneWhenDecodedAndTwoWhenNot() {
        // HomeFragment's saoma: startActivityForResult(BackMoeyActivity, 0), no extras.
        BackMoeyActivity scan = start(BackMoeyActivity.class, null);
        type(scan, android.R.id.input, "REFUND-42");
        click(scan, android.R.id.button1);
        Intent result = shadowOf(scan).getResultIntent();
        assertEquals(1, result.getExtras().getInt("result_type"));
        assertEquals("REFUND-42", result.getExtras().getString("result_string"));

        // A fresh instance with nothing typed plays the failed decode. The same button still
        // finishes the screen, but it reports type 2 and carries no string to check.
        BackMoeyActivity failed = start(BackMoeyActivity.class, null);
        click(failed, android.R.id.button1);
        assertTrue(failed.isFinishing());
        assertEquals(2, shadowOf(failed).getResultIntent().getExtras().getInt("result_type"));
    }
}
