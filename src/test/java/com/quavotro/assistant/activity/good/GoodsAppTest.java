package com.quavotro.assistant.activity.good;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.quavotro.assistant.AppTest;
import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.ChooseShopActivity;
import com.quavotro.assistant.activity.LoginActivity;
import com.quavotro.assistant.view.xlistview.BaseListAdapter;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The goods tests: the owner signed in with the first shop chosen, and the lists' rows. */
public abstract class GoodsAppTest extends AppTest {

    private static final List<ActivityController<?>> started = new ArrayList<>();

    /** As AppTest.start, and the activity is destroyed after the test (its lists leave the event bus). */
    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls,
                intent == null ? new Intent(RuntimeEnvironment.getApplication(), cls) : intent);
        started.add(controller);
        return controller.setup().get();
    }

    /** The lists load half a second after they are asked (BaseListFragment.request): let those run here. */
    @After
    public void settle() throws Exception {
        Thread.sleep(600);
        shadowOf(Looper.getMainLooper()).idle();
        for (ActivityController<?> controller : started) {
            controller.pause().stop().destroy();
        }
        started.clear();
    }

    protected void signIn() throws Exception {
        LoginActivity login = start(LoginActivity.class, null);
        type(login, R.id.et_account, "13800000000");
        type(login, R.id.et_password, "123456");
        click(login, R.id.btn_login);
        ChooseShopActivity chooser = start(ChooseShopActivity.class, nextStarted(login));
        ListView shops = (ListView) chooser.findViewById(R.id.lv_shop);
        waitFor(() -> shops.getAdapter() != null && shops.getAdapter().getCount() > 0);
        shops.performItemClick(null, 0, 0);
        nextStarted(chooser); // the main screen
    }

    /** The items of a pull list (it has a header), once loaded; empty before. */
    @SuppressWarnings("unchecked")
    protected static <T> List<T> items(ListView list) {
        if (list == null || list.getAdapter() == null) {
            return new ArrayList<>();
        }
        List<T> items = ((BaseListAdapter<T>) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter()).getItems();
        return items == null ? new ArrayList<T>() : items;
    }

    /** A new view of the row at position (after the list's header), bound as the list binds it. */
    protected static View row(ListView list, int position) {
        return list.getAdapter().getView(position + list.getHeaderViewsCount(), null, list);
    }

    /** The dialog fragment shown under tag, after the pending transactions ran. */
    protected static DialogFragment dialog(FragmentActivity activity, String tag) {
        shadowOf(Looper.getMainLooper()).idle();
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }
}
