package com.quavotro.assistant.activity.yp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.quavotro.assistant.AppTest;
import com.quavotro.assistant.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

public class ShareWebActivityTest extends AppTest {

    @Test
    public void goodsAndPromotionPagesOpenTheirLinksInTheWebScreen() {
        ShareWebActivity share = start(ShareWebActivity.class, null);
        ShadowWebView goods = shadowOf((WebView) share.findViewById(R.id.wb));
        assertTrue(goods.getLastLoadedUrl().endsWith("tradePartner/tradePartnerLink.jhtml"));
        assertEquals("quavotro", goods.getLastAdditionalHttpHeaders().get("x-app"));
        goods.getWebViewClient().shouldOverrideUrlLoading(null, "https://www.shop-portal.example/app/product?id=301");
        Intent product = shadowOf(share).getNextStartedActivity();
        assertEquals(BaseWebviewActivity.class.getName(), product.getComponent().getClassName());
        assertEquals(301L, product.getLongExtra("productId", 0));

        share.findViewById(R.id.rbtn_right).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ShadowWebView articles = shadowOf((WebView) share.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.wb));
        assertTrue(articles.getLastLoadedUrl().endsWith("productpush/articlePushLink.jhtml"));
        articles.getWebViewClient().shouldOverrideUrlLoading(null, "https://www.shop-portal.example/app/sellShare/shareResults/articleView?id=42");
        Intent article = shadowOf(share).getNextStartedActivity();
        assertEquals(42L, article.getLongExtra("productId", 0));
        assertEquals("artcle", article.getStringExtra("artcle"));
    }
}
