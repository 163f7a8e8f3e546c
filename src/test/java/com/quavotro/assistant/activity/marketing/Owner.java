package com.quavotro.assistant.activity.marketing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quavotro.assistant.AppTest;
import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.LoginActivity;
import com.quavotro.assistant.util.SharedUtil;

/** The marketing tests' helpers: sign in as the seeded owner (or another role), and a laid-out list row. */
public final class Owner extends AppTest {

    private Owner() {
    }

    /** Signs in 13800000000 (the owner of store 1) and keeps the role as the shop chooser does. */
    public static void signIn(String role) throws Exception {
        LoginActivity login = start(LoginActivity.class, null);
        type(login, R.id.et_account, "13800000000");
        type(login, R.id.et_password, "123456");
        click(login, R.id.btn_login);
        nextStarted(login);
        SharedUtil.putString("user_role", role);
    }

    /** The row view at an adapter position, after laying the list out. */
    public static View row(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static String text(View view, int id) {
        return ((android.widget.TextView) view.findViewById(id)).getText().toString();
    }
}
