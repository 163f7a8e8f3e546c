/*
 * Opens MainActivity with userloginflag 4 and pushed-article extras that point to the stub server,
 * and expects the rb_my tab checked and a HomeMessageDialog showing. A plain start shows a
 * UseragentDialog that a back press does not dismiss.
 */
package com.quavotro.assistant.activity;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.RadioButton;

import com.quavotro.assistant.AppTest;
import com.quavotro.assistant.R;
import com.quavotro.assistant.dialog.HomeMessageDialog;
import com.quavotro.assistant.dialog.UseragentDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class MainActivityTest extends AppTest {

    @Test
    public void opensTheTabItIsAskedForAndShowsAPushedArticle() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        intent.putExtra("userloginflag", 4);
        intent.putExtra("article", server.root() + "article.html");
        intent.putExtra("image", server.root() + "article.png");
        intent.putExtra("title", "新品上架");
        MainActivity main = start(MainActivity.class, intent);

        assertTrue(((RadioButton) main.findViewById(R.id.rb_my)).isChecked());
        // Searches every dialog shown so far for a HomeMessageDialog that is still showing.
        assertTrue(ShadowDialog.getShownDialogs().stream()
                .anyMatch(d -> d instanceof HomeMessageDialog && d.isShowing()));
    }

    @Test
    public void theConsentDialogStaysUntilItIsAnswered() {
        start(MainActivity.class, null);
        Dialog consent = ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof UseragentDialog).findFirst().get();
        // Back is pressed on the dialog itself; it must stay shown until it is answered.
        consent.onBackPressed();
        assertTrue(consent.isShowing());
    }
}
