/*
 * Tests the benefit screen. It shows the promotion and union shares as whole percents, and the
 * setting screen saves one share but refuses values out of range. The first test edits the
 * promotion share through the intent BenefitActivity starts and then reloads the screen. The
 * second starts the setting screen directly with a BenefitEntity holding the two shares as
 * fractions, which it checks new input against.
 */
package com.quavotro.assistant.activity.marketing;

import static com.quavotro.assistant.activity.marketing.Owner.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.quavotro.assistant.AppTest;
import com.quavotro.assistant.R;
import com.quavotro.assistant.model.BenefitEntity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class BenefitActivityTest extends AppTest {

    @Test
    public void theRatesShowAndThePromotionShareIsSaved() throws Exception {
        signIn(",店主");
        BenefitActivity benefit = start(BenefitActivity.class, null);
        TextView promotion = (TextView) benefit.findViewById(R.id.promotion);
        // A stored share of 0.05 is shown as "5 %", so the screen multiplies by 100.
        waitFor(() -> "5 %".equals(promotion.getText().toString()));
        assertEquals("10 %", ((TextView) benefit.findViewById(R.id.union)).getText().toString());

        click(benefit, R.id.promotion);
        Intent edit = nextStarted(benefit);
        // type 0 selects the promotion share. The setting screen saves and finishes with
        // RESULT_OK.
        assertEquals(0, edit.getIntExtra("type", -1));
        BenefitSettingActivity setting = start(BenefitSettingActivity.class, edit);
        type(setting, R.id.value, "20");
        click(setting, R.id.submit);
        waitFor(setting::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(setting).getResultCode());

        // A new BenefitActivity must load the saved 20 instead of 5.
        benefit = start(BenefitActivity.class, null);
        TextView reloaded = (TextView) benefit.findViewById(R.id.promotion);
        waitFor(() -> "20 %".equals(reloaded.getText().toString()));
    }

    @Test
    public void theTwoSharesMayNotPassAHundredOrFallBelowOne() throws Exception {
        signIn(",店主");
        BenefitEntity rates = new BenefitEntity();
        // The shares are stored as fractions: 0.05 is 5 percent and 0.1 is 10 percent.
        rates.setBrokerage(0.05f);
        rates.setAgency(0.1f);
        rates.setUnion(true);
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), BenefitSettingActivity.class);
        intent.putExtra("benefit", rates);
        intent.putExtra("type", 1);
        BenefitSettingActivity setting = start(BenefitSettingActivity.class, intent);

        // 96 plus either stored share (5 or 10) passes 100, so the sum check refuses it.
        type(setting, R.id.value, "96");
        click(setting, R.id.submit);
        assertEquals("推广分润和联盟佣金相加不能大于 100 ！", ShadowToast.getTextOfLatestToast());
        // 0 passes the sum check but is under the minimum of 1. The screen stays open after both
        // refusals.
        type(setting, R.id.value, "0");
        click(setting, R.id.submit);
        assertEquals("数值不能小于 1 ！", ShadowToast.getTextOfLatestToast());
        assertFalse(setting.isFinishing());
    }
}
