/*
 * Lists the stores of the user's tenant and records the tapped one as the current store. onCreate
 * first makes sure a user is present: if UserManager has none, as after code login, it fetches
 * member/view.jhtml and stores it. Either way saveUser caches id, name, mobile and roles in
 * SharedUtil and then requests up to 100 stores, checking the one whose id equals mShopId. A tap
 * saves shopId and shopName, starts a background shelf count, posts "changeShopSuccess", and opens
 * MainActivity only when isFromLogin.
 */
package com.quavotro.assistant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.shelves.ShelvesShareActivity;
import com.quavotro.assistant.events.MessageEvent;
import com.quavotro.assistant.model.StoresIdEntity;
import com.quavotro.assistant.model.StoresManagerEntity;
import com.quavotro.assistant.net.BaseRequestListener;
import com.quavotro.assistant.net.HttpRequest;
import com.quavotro.assistant.net.XRequest;
import com.quavotro.assistant.util.SharedUtil;
import com.quavotro.assistant.util.UserManager;
import com.quavotro.assistant.util.Utils;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择门店：列出会员所属企业的门店，选中的门店记为当前门店（shopId、shopName，及其货架数 shelves_count）。
 * 从登录来时（isFromLogin）选好后进入主界面，否则回到原来的界面
 */
public class ChooseShopActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private ListView lvShop;
    /**
     * Set only when getShops succeeds; onItemClick indexes it by row, and rows exist only after it
     * is set.
     */
    private List<StoresManagerEntity> stores;
    private long mShopId;
    private boolean isFromLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setbodyView(R.layout.activity_choose_shop);
        setTitleStr("选择门店");
        lvShop = (ListView) findViewById(R.id.lv_shop);
        lvShop.setOnItemClickListener(this);
        isFromLogin = getIntent().getBooleanExtra("isFromLogin", false);
        // The store to pre-check comes from the "mShopId" extra, and otherwise from the saved
        // shopId.
        mShopId = getIntent().getLongExtra("mShopId", SharedUtil.getLong("shopId"));
        if (UserManager.getUser() == null) {
            loadUser();
        } else {
            saveUser(UserManager.getUser());
        }
    }

    /**
     * 验证码登录后还没有会员信息
     */
    private void loadUser() {
        new XRequest(this, "member/view.jhtml").setOnRequestListener(new BaseRequestListener<StoresIdEntity>() {
            @Override
            public void success(StoresIdEntity user) {
                UserManager.setUser(user);
                saveUser(user);
            }

            @Override
            public void fail(int code) {
            }
        }).execute();
    }

    /**
     * 记下以后的界面要用的会员信息，再取门店
     */
    private void saveUser(StoresIdEntity user) {
        SharedUtil.putLong("user_id", user.getId());
        SharedUtil.putString("userName", user.getName());
        SharedUtil.putString("userMobile", user.getMobile());
        // 每个角色前加逗号，如 ",店主,导购"，与我的页面一致
        StringBuilder role = new StringBuilder();
        for (StoresIdEntity.Roles roles : user.getRoles()) {
            role.append(",").append(roles.getName());
        }
        SharedUtil.putString("user_role", role.toString());
        // 刚注册的账号还没有开店
        if (user.getTenant() != null) {
            getShops(user.getTenant().getId());
        }
    }

    private void getShops(long tenantId) {
        Map<String, Object> params = new HashMap<>();
        params.put("tenantId", tenantId);
        // Only the first page of 100 is fetched, so a tenant with more stores shows only its first
        // 100.
        params.put("pageNumber", 1);
        params.put("pageSize", 100);
        new XRequest(this, "member/delivery_center/list.jhtml", "GET", params).setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity activity, String result) {
                stores = Utils.getListFromMixedData(activity, result, StoresManagerEntity.class);
                ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_single_choice);
                lvShop.setAdapter(adapter);
                for (int i = 0; i < stores.size(); i++) {
                    adapter.add(stores.get(i).getName());
                    // In single-choice mode, checking a row unchecks any other, so the row
                    // matching mShopId ends up checked. If no row matches, none is checked.
                    lvShop.setItemChecked(i, stores.get(i).getId() == mShopId);
                }
            }

            @Override
            public void onFail(BaseActivity activity, int code) {
                showToast("获取门店失败");
            }
        }).execute();
    }

    /**
     * 首页的分享货架看门店有没有货架（shelves_count）
     */
    private void saveShelvesCount(long shopId) {
        Map<String, Object> params = new HashMap<>();
        params.put("deliveryCenterId", shopId);
        // The reply may arrive after this screen has finished, since onItemClick does not wait for
        // it.
        new XRequest(this, "member/shelves/list.jhtml", "GET", params).setBackstage(true).setOnRequestListener(new HttpRequest.OnRequestListener() {
            @Override
            public void onSuccess(BaseActivity activity, String result) {
                // Stores the number of shelves, for example 3 for three shelves. A failed request
                // leaves the previous count in place.
                SharedUtil.putInt("shelves_count", Utils.getListFromMixedData(activity, result, ShelvesShareActivity.Shelf.class).size());
            }

            @Override
            public void onFail(BaseActivity activity, int code) {
            }
        }).execute();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        StoresManagerEntity shop = stores.get(position);
        SharedUtil.putLong("shopId", shop.getId());
        SharedUtil.putString("shopName", shop.getName());
        saveShelvesCount(shop.getId());
        // Posted before finish so that subscribers already registered can reload their data for
        // the new store.
        EventBus.getDefault().post(new MessageEvent("changeShopSuccess"));
        if (isFromLogin) {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }
}
