/*
 * Lists another store's shared products page by page through BaseListActivity. The store id from
 * the intent is sent as the tenantId of every page request. The adapter calls back into this
 * screen: a recommend action reloads the list, and a share from the chat asks the server for the
 * product's share data, posts it as a FinishActivityEvent and closes the screen.
 */
package com.quavotro.assistant.activity;

import android.os.Bundle;

import com.google.gson.Gson;
import com.quavotro.assistant.R;
import com.quavotro.assistant.adapter.ShareGoodsAdapter;
import com.quavotro.assistant.events.FinishActivityEvent;
import com.quavotro.assistant.model.ShareProductEntity;
import com.quavotro.assistant.model.monitor.ShareGoods;
import com.quavotro.assistant.net.HttpRequest;
import com.quavotro.assistant.net.XRequest;
import com.quavotro.assistant.util.Utils;
import com.quavotro.assistant.view.xlistview.BaseListActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * An alliance store's goods (extras: id, the store; fromChat). Recommending reloads the list;
 * from the chat, sharing a product hands its share data on as a FinishActivityEvent.
 */
public class UnionGoodsActivity extends BaseListActivity<ShareGoods> {

    /**
     * Store whose goods are listed. It is -1 when no id extra is given, and is sent as it is.
     */
    private int id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setbodyView(R.layout.activity);
        setTitleStr("联盟商品");
        id = getIntent().getIntExtra("id", -1);
        ShareGoodsAdapter adapter = new ShareGoodsAdapter(this, id, 1, getIntent().getBooleanExtra("fromChat", false));
        adapter.setguanzhuListener(new ShareGoodsAdapter.guanzhuListener() {
            @Override
            public void postguuanZhu() {
                // Reloads the list through the base class's request.
                request();
            }

            @Override
            public void postShareOnChat(ShareGoods shareGoods) {
                Map<String, Object> map = new HashMap<>();
                // Asks for the weixin form of the share data for the tapped product's id.
                map.put("type", "weixin");
                map.put("id", shareGoods.getId());
                new XRequest(UnionGoodsActivity.this, "member/product/share.jhtml", "GET", map)
                        .setOnRequestListener(new HttpRequest.OnRequestListener() {
                            @Override
                            public void onSuccess(BaseActivity activity, String json) {
                                ShareProductEntity entity = new Gson().fromJson(json, ShareProductEntity.class);
                                // Only a success reply posts the event and closes. Any other
                                // reply, or a failed request, leaves the screen open with no
                                // message.
                                if ("success".equals(entity.getMessage().getType())) {
                                    EventBus.getDefault().post(new FinishActivityEvent(entity.getData()));
                                    finish();
                                }
                            }

                            @Override
                            public void onFail(BaseActivity activity, int code) {
                            }
                        }).execute();
            }
        });
        loadListView(R.id.container, adapter);
    }

    @Override
    protected XRequest prepareRequest(int page) {
        Map<String, Object> map = new HashMap<>();
        map.put("pageNumber", page);
        // The tenantId is the intent's store id as a string. No pageSize is sent, so the server
        // decides the page size.
        map.put("tenantId", "" + id);
        return new XRequest(this, "member/my/shareProduct.jhtml", "GET", map).setBackstage(true);
    }

    @Override
    protected List<ShareGoods> requestFinish(String result) {
        return Utils.getListFromMixedData(this, result, ShareGoods.class);
    }
}
