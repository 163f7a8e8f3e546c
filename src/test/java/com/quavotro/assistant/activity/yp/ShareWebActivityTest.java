/*
 * Checks the share web screen's two tabs, goods and articles, each of which loads its own link
 * page. A link tapped inside either page becomes a launch of the web screen, carrying the id taken
 * from the link. The product page's share button then opens the WeChat share screen. The article
 * page's share button opens the share editor, which loads the article's title and description.
 */
package com.quavotro.assistant.activity.yp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.OrderAppTest;
import com.quavotro.assistant.activity.Share.ShareYouhuiAndHongbaoDetailActivity;
import com.quavotro.assistant.activity.SharedToWXActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

public class ShareWebActivityTest extends OrderAppTest {

    @Test
    public void goodsAndPromotionPagesOpenTheirLinksInTheWebScreenWhichSharesThem() throws Exception {
        ShareWebActivity share = start(ShareWebActivity.class, null);
        ShadowWebView goods = shadowOf((WebView) share.findViewById(R.id.wb));
        assertTrue(goods.getLastLoadedUrl().endsWith("tradePartner/tradePartnerLink.jhtml"));
        // The goods page request must carry the x-app header, read back from the shadow's last
        // extra headers.
        assertEquals("quavotro", goods.getLastAdditionalHttpHeaders().get("x-app"));
        // Calling the client's shouldOverrideUrlLoading directly plays a tapped product link. Its
        // id, 301, becomes the productId extra.
        goods.getWebViewClient().shouldOverrideUrlLoading(null, "https://www.shop-portal.example/app/product?id=301");
        Intent product = shadowOf(share).getNextStartedActivity();
        assertEquals(BaseWebviewActivity.class.getName(), product.getComponent().getClassName());
        assertEquals(301L, product.getLongExtra("productId", 0));
        BaseWebviewActivity productPage = start(BaseWebviewActivity.class, product);
        click(productPage, R.id.tv_state);
        Intent shareProduct = shadowOf(productPage).getNextStartedActivity();
        assertEquals(SharedToWXActivity.class.getName(), shareProduct.getComponent().getClassName());
        assertEquals(301L, shareProduct.getLongExtra("productId", 0));

        share.findViewById(R.id.rbtn_right).performClick();
        // Idling the main looper lets the second tab's fragment attach, so index 1 in the fragment
        // list holds the articles page.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ShadowWebView articles = shadowOf((WebView) share.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.wb));
        assertTrue(articles.getLastLoadedUrl().endsWith("productpush/articlePushLink.jhtml"));
        articles.getWebViewClient().shouldOverrideUrlLoading(null, "https://www.shop-portal.example/app/sellShare/shareResults/articleView?id=1001");
        Intent article = shadowOf(share).getNextStartedActivity();
        assertEquals(1001L, article.getLongExtra("productId", 0));
        // Article links carry the extra artcle with that same string as its value, besides id 1001
        // as productId.
        assertEquals("artcle", article.getStringExtra("artcle"));

        // The article's page shares the article (as the product push it tells of).
        signIn();
        BaseWebviewActivity articlePage = start(BaseWebviewActivity.class, article);
        click(articlePage, R.id.tv_state);
        Intent shareArticle = shadowOf(articlePage).getNextStartedActivity();
        ShareYouhuiAndHongbaoDetailActivity editor = start(ShareYouhuiAndHongbaoDetailActivity.class, shareArticle);
        assertEquals("分享文章", ((TextView) editor.findViewById(R.id.tv_title)).getText().toString());
        TextView title = (TextView) editor.findViewById(R.id.hongbao_destitle);
        waitFor(() -> "薯片 原味 70g".equals(title.getText().toString()));
        assertEquals("零食热卖榜第一，分享给好友一起吃", ((TextView) editor.findViewById(R.id.hongbao_miaoshu)).getText().toString());
    }
}
