/*
 * Opens the main screen with an article URL and title as extras, then taps the image in the home
 * message dialog it shows. It checks that the launched web activity displays the title and loads
 * that URL from the test server.
 */
package com.quavotro.assistant.activity.yp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.quavotro.assistant.AppTest;
import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.MainActivity;
import com.quavotro.assistant.dialog.HomeMessageDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class BaseWebviewActivityTest extends AppTest {

    @Test
    public void pushedArticleOpensInTheWebPageUnderItsTitle() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        intent.putExtra("article", server.root() + "article.html");
        intent.putExtra("title", "新品上架");
        MainActivity main = start(MainActivity.class, intent);
        // The home tab's progress dialog shows after the article's dialog.
        ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof HomeMessageDialog)
                .findFirst().get().findViewById(R.id.image_art).performClick();

        // The dialog is found by type among all shown dialogs, so the later dialog cannot be
        // picked by mistake.
        BaseWebviewActivity web = start(BaseWebviewActivity.class, nextStarted(main));
        assertEquals("新品上架", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
        // The URL is read from the WebView's Robolectric shadow, which records the last URL passed
        // to it for loading.
        assertEquals(server.root() + "article.html",
                shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
