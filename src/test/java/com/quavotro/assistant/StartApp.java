/*
 * Walks the app through login, shop choice and the main screen, starting each activity from the
 * intent the previous one launched and dumping its visible texts to standard output. The account
 * and password come from the system properties account and password when they are set.
 */
package com.quavotro.assistant;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.quavotro.assistant.activity.LoginActivity;

import org.junit.Test;

/**
 * The start command (README): runs the launcher against the server stand-in, signs in with the
 * seeded owner account, chooses the first shop and prints what the main screen shows.
 */
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        Activity login = start(LoginActivity.class, null);
        print("login", login);
        type(login, R.id.et_account, System.getProperty("account", "13800000000"));
        type(login, R.id.et_password, System.getProperty("password", "123456"));
        click(login, R.id.btn_login);
        Intent next = nextStarted(login);

        // The next activity's class is read from the started intent, so the run follows whatever
        // screen login opens.
        Activity chooser = start((Class<Activity>) Class.forName(next.getComponent().getClassName()), next);
        final ListView shops = (ListView) chooser.findViewById(R.id.lv_shop);
        // Shop rows arrive from the server asynchronously, so this waits until the list holds at
        // least one.
        waitFor(() -> shops.getAdapter() != null && shops.getAdapter().getCount() > 0);
        print("choose shop", chooser);
        // Position 0 with a null view selects the first shop.
        shops.performItemClick(null, 0, 0);

        // Read once without waiting, so the click must already have started the main screen when
        // it returns.
        next = shadowOf(chooser).getNextStartedActivity();
        Activity main = start((Class<Activity>) Class.forName(next.getComponent().getClassName()), next);
        print("main", main);
    }

    private static void print(String screen, Activity activity) {
        StringBuilder out = new StringBuilder("== " + screen + " (" + activity.getClass().getSimpleName() + ")\n");
        texts(activity.getWindow().getDecorView(), out);
        System.out.println(out);
    }

    private static void texts(View view, StringBuilder out) {
        // A view that isn't VISIBLE is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and edit texts are TextViews too, so labels and typed values print as well;
        // empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
