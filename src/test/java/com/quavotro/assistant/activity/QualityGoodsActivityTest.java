/*
 * Checks the recommended goods list and its name search. Tapping the first of three rows opens a
 * web page for product 303. tv_state opens QuiltyGoodsSeachActivity, where typing a name narrows
 * listview to one row whose share button opens SharedToWXActivity for product 305. Rows are built
 * by calling the adapter's getView and clicking the returned view, so the click handlers set up in
 * getView are what is tested.
 */
package com.quavotro.assistant.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.good.GoodsAppTest;
import com.quavotro.assistant.activity.yp.BaseWebviewActivity;
import com.quavotro.assistant.activity.yp.QuiltyGoodsSeachActivity;

import org.junit.Test;

public class QualityGoodsActivityTest extends GoodsAppTest {

    @Test
    public void recommendedGoodsAreFoundByNameAndShared() throws Exception {
        signIn();
        QualityGoodsActivity recommended = start(QualityGoodsActivity.class, null);
        ListView all = (ListView) recommended.findViewById(R.id.listview);
        waitFor(() -> all.getAdapter().getCount() == 3);
        // A null convertView makes getView build a fresh row, whose click starts the page.
        all.getAdapter().getView(0, null, all).performClick();
        Intent page = nextStarted(recommended);
        assertEquals(BaseWebviewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(303L, page.getLongExtra("productId", 0));

        click(recommended, R.id.tv_state);
        QuiltyGoodsSeachActivity search = start(QuiltyGoodsSeachActivity.class, nextStarted(recommended));
        ListView found = (ListView) search.findViewById(R.id.listview);
        // Typing alone narrows the list; no submit key is sent.
        type(search, R.id.sv_goodsaeach, "抽纸");
        waitFor(() -> found.getAdapter().getCount() == 1);
        // The share button inside the row, not the row itself, starts sharing.
        found.getAdapter().getView(0, null, found).findViewById(R.id.tv_goods_sahre).performClick();
        Intent share = nextStarted(search);
        assertEquals(SharedToWXActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(305L, share.getLongExtra("productId", 0));
    }
}
