/*
 * Drives the alliance screen end to end against the test server. It signs in as an owner and
 * checks the joined tab, then switches to the all-alliances tab and joins one through the
 * agreement form. It then goes back to the first tab and follows an alliance into its store list
 * and one store's figures dialog. The two tabs are found as CoalitionListFragment instances in the
 * order the fragment manager lists them. Before touching any row, each step waits for the adapter
 * count the server data yields.
 */
package com.quavotro.assistant.activity.marketing;

import static com.quavotro.assistant.activity.marketing.Owner.row;
import static com.quavotro.assistant.activity.marketing.Owner.signIn;
import static com.quavotro.assistant.activity.marketing.Owner.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.ListView;

import com.quavotro.assistant.AppTest;
import com.quavotro.assistant.R;
import com.quavotro.assistant.fragment.CoalitionListFragment;

import org.junit.Test;

public class CoalitionActivityTest extends AppTest {

    /** The list of the tab's CoalitionListFragment (the n-th one added), or null before it is there. */
    private static RecyclerView list(CoalitionActivity activity, int n) {
        // Only CoalitionListFragment instances are counted, so other fragments never shift n; i++
        // == n compares the old value, so n = 0 matches the first list fragment and n = 1 the
        // second.
        int i = 0;
        for (android.support.v4.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof CoalitionListFragment && i++ == n) {
                return (RecyclerView) f.getView();
            }
        }
        // Null while fewer than n + 1 list fragments are added, which lets a waitFor poll until
        // the second tab's list exists.
        return null;
    }

    @Test
    public void joinAnAllianceThenSeeItsStoresAndTheFiguresWithOne() throws Exception {
        signIn(",店主");
        CoalitionActivity coalition = start(CoalitionActivity.class, null);
        RecyclerView mine = list(coalition, 0);
        waitFor(() -> mine.getAdapter().getItemCount() == 1);
        assertEquals("文三路商盟", text(row(mine, 0), R.id.title));
        assertEquals("退出", text(row(mine, 0), R.id.join));

        click(coalition, R.id.rbtn_right);
        // The second tab's fragment is only added after the radio button click, so its list is
        // polled for rather than read at once.
        waitFor(() -> list(coalition, 1) != null);
        RecyclerView all = list(coalition, 1);
        waitFor(() -> all.getAdapter().getItemCount() == 2);
        assertEquals("最低佣金8%", text(row(all, 1), R.id.brokerage));
        row(all, 1).findViewById(R.id.join).performClick();
        // Joining does not join directly: it starts the agreement form carrying the alliance id,
        // and the test starts that activity itself from the captured intent.
        Intent agreement = nextStarted(coalition);
        assertEquals("1302", agreement.getStringExtra("unionId"));
        AddAgreementActivity sign = start(AddAgreementActivity.class, agreement);
        ((CheckBox) sign.findViewById(R.id.agree)).setChecked(true);
        click(sign, R.id.submit);
        waitFor(sign::isFinishing);

        click(coalition, R.id.rbtn_left);
        // After the agreement is submitted, the first tab is expected to hold two alliances; the
        // row at position 0 is then opened.
        waitFor(() -> mine.getAdapter().getItemCount() == 2);
        row(mine, 0).findViewById(R.id.content).performClick();
        Intent stores = nextStarted(coalition);
        assertEquals(1301, stores.getIntExtra("ID", 0));
        CoalotionStoreListActivity storeList = start(CoalotionStoreListActivity.class, stores);
        ListView list = (ListView) storeList.findViewById(R.id.listView);
        // The count minus header and footer views leaves only the store rows, so two means both
        // stores are loaded.
        waitFor(() -> list.getAdapter() != null && list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 2);
        // Asking for the position equal to the header count builds the first store row below the
        // headers.
        android.view.View fruit = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("老李水果", text(fruit, R.id.store_name));
        fruit.findViewById(R.id.look).performClick();
        // The figures dialog appears after the click's data arrives, so it is polled for by its
        // tag before being read.
        waitFor(() -> storeList.getSupportFragmentManager().findFragmentByTag("MarketDialog") != null);
        DialogFragment figures = (DialogFragment) storeList.getSupportFragmentManager().findFragmentByTag("MarketDialog");
        assertEquals("订单：14笔", text(figures.getView(), R.id.i_to_he_valume));
        assertEquals("已支出：￥0.00", text(figures.getView(), R.id.he_to_i_amount));
    }
}
