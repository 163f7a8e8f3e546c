/*
 * Drives the freight settings screen end to end against the stub server. After signing in, it
 * reads the saved weight-based rule, switches to a single flat fee with a free-shipping threshold,
 * saves, and reopens the screen to check that the server kept both values. The second start reads
 * back what the first one saved, so the two halves must run in this order.
 */
package com.quavotro.assistant.activity.yp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavotro.assistant.AppTest;
import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class YFsetingActivityTest extends AppTest {

    @Test
    public void switchFromTheWeightRuleToAUnifiedFreightKeepingFreeShipping() throws Exception {
        signIn();
        YFsetingActivity yf = start(YFsetingActivity.class, null);
        LinearLayout rule = (LinearLayout) yf.findViewById(R.id.ll_dy_style);
        // The rule list fills in only after the server answers, and one row is expected for the
        // saved first-weight rule.
        waitFor(() -> rule.getChildCount() == 1);
        assertEquals("首重", text(yf, R.id.s_name));
        assertEquals("8.0元", text(yf, R.id.s_yf));
        assertEquals(View.VISIBLE, yf.findViewById(R.id.et_by).getVisibility());
        assertTrue(yf.findViewById(R.id.dy_yf).isSelected());

        click(yf, R.id.ty_yf);
        yf.findViewById(R.id.et_yf).requestFocus();
        type(yf, R.id.et_yf, "6");
        // Moving on to the free-shipping price keeps the typed fee.
        yf.findViewById(R.id.et_by).requestFocus();
        type(yf, R.id.et_by, "99");
        click(yf, R.id.tv_state);
        waitFor(yf::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        YFsetingActivity again = start(YFsetingActivity.class, null);
        waitFor(() -> "已设置".equals(text(again, R.id.ty_set)));
        // Reopened, the field shows the fee with its label and one decimal, so the typed 6 reads
        // back as 6.0 and the typed 99 as 99.0.
        assertEquals("统一运费:6.0元", text(again, R.id.et_yf));
        assertEquals("99.0", text(again, R.id.et_by));
    }

    private void signIn() throws Exception {
        LoginActivity login = start(LoginActivity.class, null);
        type(login, R.id.et_account, "13800000000");
        type(login, R.id.et_password, "123456");
        click(login, R.id.btn_login);
        nextStarted(login);
    }

    private static String text(YFsetingActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
