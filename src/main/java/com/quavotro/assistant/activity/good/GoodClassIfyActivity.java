/*
 * Lists the products of one category page by page and opens a manager screen for that category.
 * onCreate reads the category id and title from the launching Intent, hides the search bar and
 * hands an adapter to BaseListActivity, which uses prepareRequest and requestFinish. Returning
 * from the manager with request code 110 reloads the list.
 */
package com.quavotro.assistant.activity.good;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.quavotro.assistant.R;
import com.quavotro.assistant.adapter.GoodClassIfyAdapter;
import com.quavotro.assistant.model.GoodEntity;
import com.quavotro.assistant.net.XRequest;
import com.quavotro.assistant.util.Utils;
import com.quavotro.assistant.view.xlistview.BaseListActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodClassIfyActivity extends BaseListActivity<GoodEntity> implements View.OnClickListener {
	private LinearLayout search;
	private String productCategoryTenantId;
	private String title;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setbodyView(R.layout.activity);
		search = (LinearLayout) findViewById(R.id.search);
		search.setVisibility(View.GONE);
		// Both title and id come from the launching Intent's extras and are passed on again when
		// the manager screen opens.
		title = getIntent().getStringExtra("title");
		productCategoryTenantId = getIntent().getStringExtra("id");
		setTitleStr(title);
		setMTvState("管理", this);
		loadListView(R.id.container, new GoodClassIfyAdapter(this));
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the request code is checked, so any result code from the manager, including a
		// cancel, triggers a reload.
		if (requestCode == 110)
			request();
	}
	@Override
	protected XRequest prepareRequest(int page) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("productCategoryTenantId", productCategoryTenantId);
		// page is supplied by the base list class; each request asks for 20 products of this
		// category.
		map.put("pageNumber", page);
		map.put("pageSize", 20);
		return new XRequest(GoodClassIfyActivity.this,
				"member/product/list.jhtml", "GET", map);
	}
	@Override
	protected List<GoodEntity> requestFinish(String data) {
		// Parses the raw reply into GoodEntity items through Utils.getListFromMixedData.
		return Utils.getListFromMixedData(this, data, GoodEntity.class);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_state:
			Intent intent = new Intent(this,GoodsCategoryManagerActivity.class);
			intent.putExtra("id", productCategoryTenantId); 
			intent.putExtra("title", title);
			// 110 is the request code that onActivityResult checks before reloading.
			startActivityForResult(intent, 110);
			break;

		default:
			break;
		}

	}

}
