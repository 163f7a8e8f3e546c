/*
 * Checks the JavaScript bridge used by the page of all functions. Clicking R.id.all on the main
 * screen starts BaseWebviewActivity; the test builds that activity from the started intent and
 * takes the object registered on its WebView under the name "android". It then calls totalAndroid
 * with "coupon_manager" and expects DJQMainActivity to be started from the web screen.
 */
package com.quavotro.assistant.interf;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.MainActivity;
import com.quavotro.assistant.activity.OrderAppTest;
import com.quavotro.assistant.activity.marketing.DJQMainActivity;
import com.quavotro.assistant.activity.yp.BaseWebviewActivity;

import org.junit.Test;

public class AndroidInterfTest extends OrderAppTest {

    @Test
    public void thePageOfAllFunctionsOpensTheScreenItNames() throws Exception {
        signIn();
        MainActivity main = start(MainActivity.class, null);
        click(main, R.id.all);
        // The web screen is built from the intent the main screen started, so the page it loads is
        // the one that click chose.
        BaseWebviewActivity web = start(BaseWebviewActivity.class, nextStarted(main));
        AndroidInterf bridge = (AndroidInterf) shadowOf((WebView) web.findViewById(R.id.webview))
                .getJavascriptInterface("android");
        bridge.totalAndroid("coupon_manager");
        assertEquals(DJQMainActivity.class.getName(), nextStarted(web).getComponent().getClassName());
    }
}
