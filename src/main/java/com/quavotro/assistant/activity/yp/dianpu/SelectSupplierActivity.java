/*
 * Lists suppliers and sends an application for the tapped one. ResponseParser parses the list
 * reply into MainCatoryEntity items and keeps them in the suppliers field. Only their names are
 * shown, and the tapped row position picks the item whose id goes to apply. apply posts that id,
 * toasts the server's message, and closes the screen only when the message type is success.
 */
package com.quavotro.assistant.activity.yp.dianpu;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.BaseActivity;
import com.quavotro.assistant.json.ResponseParser;
import com.quavotro.assistant.model.MainCatoryEntity;
import com.quavotro.assistant.net.HttpRequest;
import com.quavotro.assistant.net.XRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 不是店主的账号选一家供货商，申请在它名下开店（member/supplier/list、member/supplier/apply）
 */
public class SelectSupplierActivity extends BaseActivity {

    /**
     * Replaced whole when the response arrives. Row positions index it, so it and the shown names
     * come from the same response.
     */
    private List<MainCatoryEntity> suppliers = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setbodyView(R.layout.activity_select_supplier);
        setTitleStr("选择供货商");
        final ListView list = (ListView) findViewById(R.id.supplier_list);
        new XRequest(this, "member/supplier/list.jhtml").setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity activity, String result) {
                // The field is swapped before the adapter is set, so rows never point into an
                // older list.
                suppliers = ResponseParser.toListResponse(result, MainCatoryEntity.class).getData();
                List<String> names = new ArrayList<>();
                for (MainCatoryEntity supplier : suppliers) {
                    names.add(supplier.getName());
                }
                list.setAdapter(new ArrayAdapter<>(SelectSupplierActivity.this, android.R.layout.simple_list_item_1, names));
            }

            @Override
            public void onFail(BaseActivity activity, int code) {
                showToast("请检查网络");
            }
        }).execute();
        // Only rows built from the current suppliers list can be tapped, so position is always a
        // valid index.
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                apply(suppliers.get(position).getId());
            }
        });
    }

    private void apply(int supplierId) {
        Map<String, Object> params = new HashMap<>();
        // The id goes into the form as an int under "supplierId".
        params.put("supplierId", supplierId);
        new XRequest(this, "member/supplier/apply.jhtml", "POST", params).setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity activity, String result) {
                try {
                    // A reply without message, content or type throws JSONException and shows 申请失败
                    // instead.
                    JSONObject message = new JSONObject(result).getJSONObject("message");
                    // The content is toasted before the type is checked, so a rejection still
                    // shows the server's reason.
                    showToast(message.getString("content"));
                    // Any other type leaves the screen open so another supplier can be chosen.
                    if ("success".equals(message.getString("type"))) {
                        finish();
                    }
                } catch (JSONException e) {
                    showToast("申请失败");
                }
            }

            @Override
            public void onFail(BaseActivity activity, int code) {
                showToast("请检查网络");
            }
        }).execute();
    }
}
