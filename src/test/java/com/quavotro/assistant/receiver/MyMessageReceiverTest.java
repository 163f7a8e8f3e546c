package com.quavotro.assistant.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.quavotro.assistant.AppTest;
import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.BillActivity;
import com.quavotro.assistant.activity.LoginActivity;
import com.quavotro.assistant.activity.MainActivity;
import com.quavotro.assistant.activity.OrderMainActivity;
import com.quavotro.assistant.util.CacheManage;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class MyMessageReceiverTest extends AppTest {

    /** The push SDK hands the app a tapped notification: its summary and its extras as JSON. */
    private static Intent tapped(String extras) {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(MessageReceiver.ACTION_NOTIFICATION_OPENED).setPackage(app.getPackageName())
                .putExtra("title", "通知").putExtra("summary", "新品上架").putExtra("extras", extras));
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, next.getFlags());
        return next;
    }

    @Test
    public void aNewOrderOpensTheOrdersOnceSignedIn() throws Exception {
        LoginActivity login = start(LoginActivity.class, null);
        type(login, R.id.et_account, "13800000000");
        type(login, R.id.et_password, "123456");
        click(login, R.id.btn_login);
        nextStarted(login);
        assertEquals(OrderMainActivity.class.getName(),
                tapped("{\"id\":\"9\",\"type\":\"order\",\"sid\":\"402\"}").getComponent().getClassName());
    }

    /** Income opens the bill, an article the main screen with it, anything else the main screen; signed out, the login. */
    @Test
    public void eachTypeOpensItsScreenAndNoUserTheLogin() {
        CacheManage.saveUserName("");
        assertEquals(LoginActivity.class.getName(), tapped("{\"type\":\"order\"}").getComponent().getClassName());
        CacheManage.saveUserName("13800000000");
        assertEquals(BillActivity.class.getName(), tapped("{\"type\":\"account\"}").getComponent().getClassName());
        Intent article = tapped("{\"type\":\"article\",\"url\":\"http://news.example/1\",\"image\":\"http://news.example/1.png\"}");
        assertEquals(MainActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("http://news.example/1", article.getStringExtra("article"));
        assertEquals("http://news.example/1.png", article.getStringExtra("image"));
        assertEquals("新品上架", article.getStringExtra("title"));
        Intent other = tapped("{\"type\":\"notice\"}");
        assertEquals(MainActivity.class.getName(), other.getComponent().getClassName());
        assertNull(other.getStringExtra("article"));
    }
}
