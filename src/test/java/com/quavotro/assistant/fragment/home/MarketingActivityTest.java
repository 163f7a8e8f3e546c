/*
 * Checks the marketing hub: the banner's first page and each tile start the expected activity, one
 * tile only shows a toast, and the commission tile is refused for the role used in the second
 * test. opens() clicks a tile and returns the class name of the next started activity, so each
 * call consumes one started intent in order. The two tests differ only in the text passed to
 * signIn and in the tiles they tap.
 */
package com.quavotro.assistant.fragment.home;

import static com.quavotro.assistant.activity.marketing.Owner.signIn;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.quavotro.assistant.AppTest;
import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.marketing.BuyGiftActivity;
import com.quavotro.assistant.activity.marketing.DJQMainActivity;
import com.quavotro.assistant.activity.marketing.DiscountActivity;
import com.quavotro.assistant.activity.marketing.FullPackageActivity;
import com.quavotro.assistant.activity.redEnvelope.RedListActivity;
import com.quavotro.assistant.activity.yp.BaseWebviewActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MarketingActivityTest extends AppTest {

    private static String opens(MarketingActivity hub, int tile) throws Exception {
        click(hub, tile);
        return nextStarted(hub).getComponent().getClassName();
    }

    @Test
    public void theBannerAndTheTilesOpenTheirScreens() throws Exception {
        signIn(",店主");
        MarketingActivity hub = start(MarketingActivity.class, null);
        ViewGroup banner = (ViewGroup) hub.findViewById(R.id.convenientBanner_homepage);
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        // The pager's adapter is set after startup, and clicking before it is set would find no
        // page to click.
        waitFor(() -> pager.getAdapter() != null);
        // Measuring and laying out the banner at 480 by 300 gives the pager's pages a size, so
        // that getChildAt(0) exists and takes the click.
        banner.measure(0, 0);
        banner.layout(0, 0, 480, 300);
        pager.getChildAt(0).performClick();
        // If the click started nothing, this returns null and the next line throws.
        Intent web = shadowOf(hub).getNextStartedActivity();
        assertEquals(BaseWebviewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("满包邮，多买多省", web.getStringExtra("title"));

        assertEquals(DJQMainActivity.class.getName(), opens(hub, R.id.yingxiao_djq_ll));
        assertEquals(DiscountActivity.class.getName(), opens(hub, R.id.yingxiao_xszk_ll));
        assertEquals(BuyGiftActivity.class.getName(), opens(hub, R.id.yingxiao_mzdp_ll));
        assertEquals(RedListActivity.class.getName(), opens(hub, R.id.yingxiao_dphb_ll));
        // This tile is checked outside opens() because its intent also carries a "name" extra that
        // the test asserts.
        click(hub, R.id.yingxiao_mby_ll);
        Intent mail = nextStarted(hub);
        assertEquals(FullPackageActivity.class.getName(), mail.getComponent().getClassName());
        assertEquals("消费满39元", mail.getStringExtra("name"));
        click(hub, R.id.yingxiao_gdwf_ll);
        // This tile starts no activity; only its toast text is checked.
        assertEquals("更多玩法,敬请期待", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void onlyTheOwnerSeesTheCommission() throws Exception {
        signIn(",店长");
        MarketingActivity hub = start(MarketingActivity.class, null);
        click(hub, R.id.yingxiao_dlyj_ll);
        // The refusal is shown as the no-permission string, and the next line confirms that
        // nothing was started.
        assertEquals(hub.getString(R.string.no_permissions_operation), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(hub).getNextStartedActivity());
    }
}
