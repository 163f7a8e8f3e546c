/*
 * Loads the list of main categories from the server and shows their names in a plain list. A tap
 * either hands the tapped category straight back or first saves it as the logged-in user's store
 * category. The categories field holds the loaded entities in the same order as the list rows, so
 * a tapped position indexes straight into it. choose picks one of the two paths from the intent's
 * type extra, and both paths end in back, which sets the result and closes the screen.
 */
package com.quavotro.assistant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.quavotro.assistant.R;
import com.quavotro.assistant.json.ResponseParser;
import com.quavotro.assistant.model.MainCatoryEntity;
import com.quavotro.assistant.net.HttpRequest;
import com.quavotro.assistant.net.XRequest;
import com.quavotro.assistant.util.UserManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选主营类目。extra "type" 为 2 时（开店）只把选中的返回；否则把它存为店铺的类目后返回。
 * 返回 result 1，"new" 为类目名，"id" 为类目 id。
 */
public class MainCatoryctivity extends BaseActivity {

    /**
     * Replaced by the parsed server list on success. The list rows are built from it in order, so
     * row positions map one to one onto its entries.
     */
    private List<MainCatoryEntity> categories = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setbodyView(R.layout.activity_main_catory);
        setTitleStr("主营类目");
        final ListView list = (ListView) findViewById(R.id.category_list);
        // Sent once per creation. The click listener below is set right away, but there are no
        // rows to tap until onSuccess sets the adapter.
        new XRequest(this, "member/tenant_category/list.jhtml").setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity activity, String result) {
                categories = ResponseParser.toListResponse(result, MainCatoryEntity.class).getData();
                List<String> names = new ArrayList<>();
                for (MainCatoryEntity category : categories) {
                    names.add(category.getName());
                }
                list.setAdapter(new ArrayAdapter<>(MainCatoryctivity.this, android.R.layout.simple_list_item_1, names));
            }

            @Override
            public void onFail(BaseActivity activity, int code) {
                showToast("请检查网络");
            }
        }).execute();
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is valid for categories because the adapter's names were built from
                // this same list in the same order.
                choose(categories.get(position));
            }
        });
    }

    private void choose(final MainCatoryEntity category) {
        // With type 2 nothing is sent to the server; the category is only handed back to the
        // caller.
        if (getIntent().getIntExtra("type", 0) == 2) {
            back(category);
            return;
        }
        Map<String, Object> params = new HashMap<>();
        // The store to update is the logged-in user's own tenant. Its id is turned into a string
        // by appending an empty string.
        params.put("id", UserManager.getUser().getTenant().getId() + "");
        params.put("tenantCategoryId", category.getId());
        new XRequest(this, "member/tenant/update.jhtml", "POST", params).setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity activity, String result) {
                try {
                    JSONObject message = new JSONObject(result).getJSONObject("message");
                    showToast(message.getString("content"));
                    // The server's message content is shown whatever the outcome. Only a type of
                    // success closes the screen, so after a failure the user stays and may pick
                    // again.
                    if ("success".equals(message.getString("type"))) {
                        back(category);
                    }
                } catch (JSONException e) {
                    // Reached when the reply has no message object, or the object lacks its type
                    // or content field.
                    showToast("修改失败");
                }
            }

            @Override
            public void onFail(BaseActivity activity, int code) {
                showToast("请检查网络");
            }
        }).execute();
    }

    private void back(MainCatoryEntity category) {
        // Callers read result code 1, with the name under new and the id under id.
        setResult(1, new Intent().putExtra("new", category.getName()).putExtra("id", category.getId()));
        finish();
    }
}
