/*
 * Checks the goods screen's category tab: each category's product count, where tapping a category
 * leads, and that only a category with no products can be deleted. Both tests sign in, start
 * GoodsActivity and switch to the category tab. They then read GoodsCategoryEntity rows through
 * the two static helpers at the end. categories finds the tab's ListView through its fragment tag.
 * count reads one category's product count from that list.
 */
package com.quavotro.assistant.activity.good;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.quavotro.assistant.GoodsConfigs;
import com.quavotro.assistant.R;
import com.quavotro.assistant.fragment.good.GoodsCategoryFragment;
import com.quavotro.assistant.model.GoodsCategoryEntity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class GoodsCategoryFragmentTest extends GoodsAppTest {

    @Test
    public void categoriesShowTheirCountsAndOpenTheirGoods() throws Exception {
        signIn();
        GoodsActivity goods = start(GoodsActivity.class, null);
        click(goods, R.id.rb_category);
        // The tab fills its list later, so the test waits until the drinks category shows three
        // products and the fruit category is listed with zero (count gives -1 while the name is
        // absent).
        waitFor(() -> count(goods, "饮料") == 3 && count(goods, "水果") == 0);

        // Row 3 is the fruit category, the one counted at zero, so tapping it opens
        // EmptyGoodsListActivity with the category name as its title instead of a goods list.
        row(categories(goods), 3).performClick();
        Intent empty = nextStarted(goods);
        assertEquals(EmptyGoodsListActivity.class.getName(), empty.getComponent().getClassName());
        assertEquals("水果", empty.getStringExtra("title"));

        // Row 0 is the drinks category. Its intent carries the id "31" as a string, and starting
        // GoodClassIfyActivity with it must load the three products counted on the tab.
        row(categories(goods), 0).performClick();
        Intent drinks = nextStarted(goods);
        assertEquals("31", drinks.getStringExtra("id"));
        GoodClassIfyActivity category = start(GoodClassIfyActivity.class, drinks);
        ListView list = (ListView) category.findViewById(R.id.listView);
        waitFor(() -> items(list).size() == 3);

    }

    @Test
    public void onlyAnEmptyCategoryIsDeleted() throws Exception {
        signIn();
        GoodsActivity goods = start(GoodsActivity.class, null);
        click(goods, R.id.rb_category);
        waitFor(() -> count(goods, "水果") == 0);
        // The delete buttons are pressed only after tv_state has been clicked on the goods screen.
        click(goods, R.id.tv_state);

        // Deleting row 0, which has products, is refused with a toast and no confirm dialog.
        row(categories(goods), 0).findViewById(R.id.goods_delete).performClick();
        assertEquals("该分类下有商品，不能删除", ShadowToast.getTextOfLatestToast());
        row(categories(goods), 3).findViewById(R.id.goods_delete).performClick();
        // For the empty row, a confirm dialog appears, and its tv_sure button performs the delete.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        waitFor(() -> items(categories(goods)).size() == 3);
        // Once three rows remain, the fruit name must be gone from the list, which count reports
        // as -1.
        assertEquals(-1, count(goods, "水果"));
    }

    static ListView categories(GoodsActivity goods) {
        GoodsCategoryFragment tab = (GoodsCategoryFragment) goods.getSupportFragmentManager()
                .findFragmentByTag(GoodsCategoryFragment.TAG + GoodsConfigs.TAG_CATORGEY);
        // Gives null until the fragment is attached and its view exists, so a waitFor condition
        // may be checked before the list is there.
        return tab == null || tab.getView() == null ? null : (ListView) tab.getView().findViewById(R.id.listView);
    }

    /** The count of products shown for the category of that name, or -1. */
    static int count(GoodsActivity goods, String name) {
        for (Object c : items(categories(goods))) {
            if (name.equals(((GoodsCategoryEntity) c).getName())) {
                return ((GoodsCategoryEntity) c).getProducts();
            }
        }
        return -1;
    }
}
