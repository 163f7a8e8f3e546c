/*
 * Checks the push receiver by sending broadcasts with the push SDK's actions. tapped() sends a
 * notification-opened broadcast with a fixed title and summary and the given JSON extras, drains
 * the main looper, and returns the activity that was then started. It asserts that the activity's
 * flags are exactly FLAG_ACTIVITY_NEW_TASK, which Android requires when an activity is started
 * from outside any activity. The tests cover routing by the extras' type, the effect of being
 * signed in or out, and the sound played when a notification arrives.
 */
package com.quavotro.assistant.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.quavotro.assistant.AppTest;
import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.BillActivity;
import com.quavotro.assistant.activity.LoginActivity;
import com.quavotro.assistant.activity.MainActivity;
import com.quavotro.assistant.activity.OrderMainActivity;
import com.quavotro.assistant.util.CacheManage;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

public class MyMessageReceiverTest extends AppTest {

    /** The push SDK hands the app a tapped notification: its summary and its extras as JSON. */
    private static Intent tapped(String extras) {
        Application app = RuntimeEnvironment.getApplication();
        // setPackage limits the broadcast to this app's own receivers.
        app.sendBroadcast(new Intent(MessageReceiver.ACTION_NOTIFICATION_OPENED).setPackage(app.getPackageName())
                .putExtra("title", "通知").putExtra("summary", "新品上架").putExtra("extras", extras));
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(app).getNextStartedActivity();
        // assertEquals on the whole flag value means no flag other than NEW_TASK may be set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, next.getFlags());
        return next;
    }

    @Test
    public void aNewOrderOpensTheOrdersOnceSignedIn() throws Exception {
        LoginActivity login = start(LoginActivity.class, null);
        type(login, R.id.et_account, "13800000000");
        type(login, R.id.et_password, "123456");
        click(login, R.id.btn_login);
        // This consumes the screen started by the login, so the next started activity that
        // tapped() reads is the one the notification opens.
        nextStarted(login);
        assertEquals(OrderMainActivity.class.getName(),
                tapped("{\"id\":\"9\",\"type\":\"order\",\"sid\":\"402\"}").getComponent().getClassName());
    }

    /** A notification with extras sounds: an order its own sound, another type the device's notification sound. */
    @Test
    public void aNotificationWithExtrasPlaysItsSound() {
        Application app = RuntimeEnvironment.getApplication();
        // An android.resource URI pointing at the app's raw notify_order file, so it can be
        // compared with the data source the player was given.
        Uri orderSound = Uri.parse("android.resource://" + app.getPackageName() + "/" + R.raw.notify_order);
        Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        for (Uri sound : new Uri[]{orderSound, notificationSound}) {
            // Registering media info (800 ms long, no preparation delay) for both sounds lets the
            // shadow player accept them as data sources.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, sound), new ShadowMediaPlayer.MediaInfo(800, 0));
        }
        // A device that rings at all has its ringer volume up.
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_RING, audio.getStreamMaxVolume(AudioManager.STREAM_RING), 0);
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Collects each player in the order it is created, so index 0 belongs to the "order"
        // broadcast and index 1 to the "notice" broadcast.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        for (String type : new String[]{"order", "notice"}) {
            Bundle extras = new Bundle();
            extras.putString("type", type);
            // Here the extras travel as a Bundle carrying "type", not as the JSON string used by
            // tapped().
            app.sendBroadcast(new Intent(MessageReceiver.ACTION_NOTIFICATION).setPackage(app.getPackageName())
                    .putExtra("title", "通知").putExtra("summary", "新订单").putExtra("extras", extras));
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, players.size());
        assertEquals(DataSource.toDataSource(app, orderSound), players.get(0).getDataSource());
        assertEquals(DataSource.toDataSource(app, notificationSound), players.get(1).getDataSource());
        for (ShadowMediaPlayer player : players) {
            assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        }
    }

    /** Income opens the bill, an article the main screen with it, anything else the main screen; signed out, the login. */
    @Test
    public void eachTypeOpensItsScreenAndNoUserTheLogin() {
        // An empty saved user name counts as signed out, so even an order notification opens the
        // login screen.
        CacheManage.saveUserName("");
        assertEquals(LoginActivity.class.getName(), tapped("{\"type\":\"order\"}").getComponent().getClassName());
        CacheManage.saveUserName("13800000000");
        assertEquals(BillActivity.class.getName(), tapped("{\"type\":\"account\"}").getComponent().getClassName());
        // For an article, the url and image from the JSON and the summary as the title are all
        // carried to MainActivity.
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
