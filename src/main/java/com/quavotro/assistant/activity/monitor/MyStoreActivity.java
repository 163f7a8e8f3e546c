/*
 * Lists the current tenant's stores 20 per page, marks the store whose id came in through the "id"
 * extra, and returns the tapped store to the caller. prepareRequest builds the list request for a
 * given page, and requestFinish parses the reply into StoresManagerEntity rows for RankAdapter. A
 * tap on a row puts that store's id and name into the result and closes the screen.
 */
package com.quavotro.assistant.activity.monitor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavotro.assistant.R;
import com.quavotro.assistant.model.StoresManagerEntity;
import com.quavotro.assistant.net.XRequest;
import com.quavotro.assistant.util.UserManager;
import com.quavotro.assistant.util.Utils;
import com.quavotro.assistant.view.xlistview.BaseListActivity;
import com.quavotro.assistant.view.xlistview.BaseListAdapter;
import com.quavotro.assistant.view.xlistview.PullListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 
 * 说明：我的门店列表
 */
public class MyStoreActivity extends BaseListActivity<StoresManagerEntity> {

	private RankAdapter adapter;
	/**
	 * Id of the currently selected store, or 0 when the extra is absent; bindView compares each
	 * row against it.
	 */
	private int id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setbodyView(R.layout.activity);
		setTitleStr("我的门店");

		id = getIntent().getIntExtra("id", 0);

		adapter = new RankAdapter(this);
		loadListView(R.id.container, adapter);
	}

	@Override
	protected void onListViewCreated(PullListView listView) {
		listView.setNoScroll();

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// One is subtracted from the clicked position before the adapter lookup, so list
				// position 1 maps to the first store.
				StoresManagerEntity storesManagerEntity = adapter.getItem(position-1);
				Intent intent = new Intent();
				intent.putExtra("id", storesManagerEntity.getId());
				intent.putExtra("name", storesManagerEntity.getName());
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}

	@Override
	protected XRequest prepareRequest(int page) {
		Map<String, Object> params = new HashMap<>();
		params.put("pageNumber", page);
		params.put("pageSize", 20);
		// Reads the tenant from the logged-in user, so a user must be set before the request is
		// built.
		params.put("tenantId", UserManager.getUser().getTenant().getId() + "");
		return new XRequest(this, "member/delivery_center/list" +
                ".jhtml", "GET", params);
	}

	@Override
	protected List<StoresManagerEntity> requestFinish(String result) {
		return Utils.getListFromMixedData(this, result, StoresManagerEntity.class);
	}

	class RankAdapter extends BaseListAdapter<StoresManagerEntity> {

		public RankAdapter(Context ctx) {
			super(ctx);
		}

		@Override
		public void bindView(int position, View convertView, StoresManagerEntity r) {
			Holder holder = findViewHolder(convertView, R.layout.row_mystore, Holder.class);
			holder.name.setText(r.getName());
			holder.address.setText(r.getAddress());
			// Only the row whose id matches shows the check mark; resource 0 clears the image so
			// recycled rows do not keep a stale mark.
			holder.check.setImageResource(r.getId() == id ? R.mipmap.member_check : 0);
		}
	}

	public static class Holder {
		TextView name;
		ImageView check;
		TextView address;
	}

}
