/*
 * Opens the seven-day return setting as it is shown while off, and checks that one press of its
 * button turns it on, finishes the screen and shows the success toast.
 */
package com.quavotro.assistant.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.Button;

import com.quavotro.assistant.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class SevenActivityTest extends OrderAppTest {

    /** As the store hub opens it (request 14) while the setting is off. */
    @Test
    public void opensTheSevenDayReturnSetting() throws Exception {
        signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SevenActivity.class);
        // noReason false selects the opening label asserted below. The true case is not driven
        // here.
        intent.putExtra("noReason", false);
        final SevenActivity seven = start(SevenActivity.class, intent);
        Button button = (Button) seven.findViewById(R.id.no_reason_btn);
        assertEquals("开通七天无理由退货", button.getText().toString());

        click(seven, R.id.no_reason_btn);
        waitFor(seven::isFinishing);
        assertEquals("开通成功！", ShadowToast.getTextOfLatestToast());
    }
}
