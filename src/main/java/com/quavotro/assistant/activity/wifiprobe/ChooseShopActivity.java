/*
 * Lists the current tenant's shops and opens the probe settings for the tapped one. onCreate fires
 * a GET for one page of shops and keeps the parsed list in the shops field, but shows only the
 * names. The click listener maps the tapped row position back into that same field to read the id.
 * Row and shop stay aligned because the names are added in list order from the same response.
 */
package com.quavotro.assistant.activity.wifiprobe;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.gson.Gson;
import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.BaseActivity;
import com.quavotro.assistant.model.wifiprobe.ShopItemModel;
import com.quavotro.assistant.model.wifiprobe.ShopItemResponse;
import com.quavotro.assistant.net.HttpRequest;
import com.quavotro.assistant.net.XRequest;
import com.quavotro.assistant.util.UserManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 店主选择要设置 WiFi 探针的门店，点一家打开它的探针设置（extra "shopId"）
 */
public class ChooseShopActivity extends BaseActivity {

    /**
     * Starts empty and is replaced, not filled, when the response arrives; row positions index
     * into it.
     */
    private List<ShopItemModel> shops = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setbodyView(R.layout.activity_probe_choose_shop);
        setTitleStr("选择门店");
        final ListView list = (ListView) findViewById(R.id.shop_list);
        Map<String, Object> params = new HashMap<>();
        // The tenant id is sent as a string by concatenating it with "".
        params.put("tenantId", UserManager.getUser().getTenant().getId() + "");
        // One page of at most 100 shops, so shops beyond the first 100 are not listed.
        params.put("pageSize", 100);
        new XRequest(this, "member/delivery_center/list.jhtml", "GET", params).setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity activity, String result) {
                shops = new Gson().fromJson(result, ShopItemResponse.class).getData();
                List<String> names = new ArrayList<>();
                for (ShopItemModel shop : shops) {
                    names.add(shop.getName());
                }
                list.setAdapter(new ArrayAdapter<>(ChooseShopActivity.this, android.R.layout.simple_list_item_1, names));
            }

            @Override
            public void onFail(BaseActivity activity, int code) {
                showToast("请检查网络");
            }
        }).execute();
        // Rows exist only after onSuccess has replaced shops and set the adapter, so any tap reads
        // the list those rows came from.
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ChooseShopActivity.this, WifiProbeSetting.class);
                intent.putExtra("shopId", shops.get(position).getId());
                startActivity(intent);
            }
        });
    }
}
