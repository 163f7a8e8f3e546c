/*
 * Loads the current tenant's root product categories from
 * member/product_category_tenant/roots.jhtml and lists their names. Tapping a row puts that
 * category's DataBean in the "data" extra, sets result code 1 rather than RESULT_OK and closes, so
 * the caller must check for 1. A null reply or a missing data list shows the network-error toast
 * and leaves the list empty.
 */
package com.quavotro.assistant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.gson.Gson;
import com.quavotro.assistant.R;
import com.quavotro.assistant.model.ChooseCategoryEntity;
import com.quavotro.assistant.net.HttpRequest;
import com.quavotro.assistant.net.XRequest;
import com.quavotro.assistant.util.UserManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Picks one of the tenant's goods categories: returns result 1 with "data" (a
 * ChooseCategoryEntity.DataBean).
 */
public class ChooseCategoryActiviity extends BaseActivity {

    private ListView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setbodyView(R.layout.activity_choose_category);
        setTitleStr("商品分类");
        list = (ListView) findViewById(R.id.category_list);
        Map<String, Object> params = new HashMap<>();
        // The tenant id goes as a number, and the user must already have a tenant.
        params.put("tenantId", UserManager.getUser().getTenant().getId());
        new XRequest(this, "member/product_category_tenant/roots.jhtml", "GET", params)
                .setOnRequestListener(new HttpRequest.OnRequestListener() {
                    @Override
                    public void onSuccess(BaseActivity activity, String result) {
                        final ChooseCategoryEntity entity = new Gson().fromJson(result, ChooseCategoryEntity.class);
                        if (entity == null || entity.getData() == null) {
                            showToast(getResources().getString(R.string.network_error));
                            return;
                        }
                        // The adapter has no backing list: getCount and getItem are overridden to
                        // read entity's data directly, so row positions are indexes into
                        // entity.getData(). Because no text-view id is given, ArrayAdapter needs
                        // the root of item_count to be a TextView.
                        list.setAdapter(new ArrayAdapter<String>(ChooseCategoryActiviity.this, R.layout.item_count) {
                            @Override
                            public int getCount() {
                                return entity.getData().size();
                            }

                            @Override
                            public String getItem(int position) {
                                return entity.getData().get(position).getName();
                            }
                        });
                        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Intent intent = new Intent();
                                // The DataBean travels inside the intent; putExtra accepts it only
                                // because it is Serializable or Parcelable.
                                intent.putExtra("data", entity.getData().get(position));
                                setResult(1, intent);
                                finish();
                            }
                        });
                    }

                    @Override
                    public void onFail(BaseActivity activity, int code) {
                        showToast(getResources().getString(R.string.network_error));
                    }
                }).execute();
    }
}
