/*
 * Shows the store's alliances as a paged pull list that BaseListActivity builds from two
 * overrides. prepareRequest builds the request for a given page, and requestFinish turns the
 * response into CoalitionEntity rows. Each row shows the alliance name with its tenant count, and
 * a tap opens ShenqingToufangStoreActivity for that alliance.
 */
package com.quavotro.assistant.activity.shopscreen;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.quavotro.assistant.R;
import com.quavotro.assistant.model.CoalitionEntity;
import com.quavotro.assistant.net.XRequest;
import com.quavotro.assistant.util.Utils;
import com.quavotro.assistant.view.xlistview.BaseListActivity;
import com.quavotro.assistant.view.xlistview.BaseListAdapter;
import com.quavotro.assistant.view.xlistview.PullListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 申请投放: the alliances my store is in; a tap lists that alliance's stores to apply to
 * (ShenqingToufangStoreActivity, STOREID = the alliance id, sent as unionId).
 */
public class ShenqingToufangActivity extends BaseListActivity<CoalitionEntity> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setbodyView(R.layout.activity);
        setTitleStr("申请投放");
        loadListView(R.id.container, new BaseListAdapter<CoalitionEntity>(this) {
            @Override
            public void bindView(int position, View rowView, CoalitionEntity entity) {
                // The row text is the name followed by the count in full-width brackets with 家.
                // Example: tenantNumber 12 renders as name（12家）.
                findViewHolder(rowView, R.layout.row_mystore, Holder.class).name
                        .setText(entity.getName() + "（" + entity.getTenantNumber() + "家）");
            }
        });
    }

    public static class Holder {
        TextView name;
    }

    @Override
    protected void onListViewCreated(PullListView listView) {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taken from the parent's adapter, so this activity keeps no list of rows of its
                // own.
                CoalitionEntity union = (CoalitionEntity) parent.getItemAtPosition(position);
                Intent intent = new Intent(ShenqingToufangActivity.this, ShenqingToufangStoreActivity.class);
                // "" + turns the id into a String, so the extra is stored as a String and not as a
                // number.
                intent.putExtra("STOREID", "" + union.getId());
                startActivity(intent);
            }
        });
    }

    @Override
    protected XRequest prepareRequest(int page) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", 0);
        params.put("pageNumber", page);
        // Pages hold 20 entries; type is sent as the constant 0 on every page.
        params.put("pageSize", 20);
        return new XRequest(this, "member/unionmerchant/list.jhtml", "GET", params);
    }

    @Override
    protected List<CoalitionEntity> requestFinish(String result) {
        return Utils.getListFromMixedData(this, result, CoalitionEntity.class);
    }
}
