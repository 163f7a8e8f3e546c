/*
 * Pages through the goods the current user's tenant can share and lets one be sent into a chat.
 * The base list fragment builds each page's request through prepareRequest and turns the reply
 * into ShareGoods rows through requestFinish. The adapter's callback either reloads the list or
 * calls the share endpoint. On a "success" message it hands the good's id and the returned data
 * back to the calling activity as RESULT_OK and finishes it. The from-chat flag travels in the
 * arguments and also in a static field that every instance shares.
 */
package com.quavotro.assistant.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.quavotro.assistant.activity.BaseActivity;
import com.quavotro.assistant.activity.ShareGoodsActivity;
import com.quavotro.assistant.adapter.ShareGoodsAdapter;
import com.quavotro.assistant.model.ShareProductEntity;
import com.quavotro.assistant.model.monitor.ShareGoods;
import com.quavotro.assistant.net.HttpRequest;
import com.quavotro.assistant.net.XRequest;
import com.quavotro.assistant.util.UserManager;
import com.quavotro.assistant.util.Utils;
import com.quavotro.assistant.view.xlistview.BaseListFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:分享商品
 */
public class ShareGoodsFragment extends BaseListFragment<ShareGoods> {

    private             int                 index;
    private             ShareGoodsActivity  activity;
    private             ShareGoodsAdapter   adapter;
    /**
     * Holds the flag from the most recent newInstance call for all instances; onActivityCreated
     * uses it only when the arguments lack "fromChat".
     */
    private static      boolean             fromChat1 = false;

    /**
     * The index goes into the arguments under the "type" key. fromChat goes into the static field
     * and the Bundle.
     */
    public static ShareGoodsFragment newInstance(int index, boolean fromChat) {
        ShareGoodsFragment shareGoodsFragment = new ShareGoodsFragment();
        Bundle             bundle             = new Bundle();
        bundle.putInt("type", index);
        bundle.putBoolean("fromChat", fromChat);
        shareGoodsFragment.setArguments(bundle);
        // Overwrites the value for every existing instance too, so an older fragment without the
        // argument would see the newest flag.
        fromChat1 = fromChat;
        return shareGoodsFragment;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // Stays null when the host is any other activity, since the failed cast is caught.
            activity = (ShareGoodsActivity) context;
        } catch (ClassCastException e) {
            activity = null;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        index   = getArguments().getInt("index", 0);
        adapter = new ShareGoodsAdapter(getActivity(), -1, 0, getArguments().getBoolean("fromChat", fromChat1));
        setAdapter(adapter);
        adapter.setguanzhuListener(new ShareGoodsAdapter.guanzhuListener() {
            @Override
            public void postguuanZhu() {
                // Reloads the list through the inherited request().
                request();
            }

            @Override
            public void postShareOnChat(final ShareGoods shareGoods) {
                // Sends the share type and the good's id as GET parameters to the share endpoint.
                Map<String, Object> map     = new HashMap<>();
                map.put("type", "weixin");     //类型
                map.put("id", shareGoods.getId());        //商品ID
                XRequest xRequest           = new XRequest((BaseActivity) getActivity(),
                        "member/product/share.jhtml", "GET", map);
                xRequest.setOnRequestListener(new HttpRequest.OnRequestListener() {
                    @Override
                    public void onSuccess(BaseActivity activity, String json) {
                        try {
                            // This parse is the step that can throw the JSONException caught
                            // below, when the body is not a JSON object holding a "message"
                            // object.
                            JSONObject messJson = new JSONObject(json).getJSONObject("message");
                            Gson               gson                 = new Gson();
                            ShareProductEntity  shareProductEntity   = gson.fromJson(json, ShareProductEntity.class);
                            String             type = shareProductEntity.getMessage().getType();
                            // Any other message type leaves the screen open with no result set.
                            if (type.equals("success")) {
                                ShareProductEntity.DataBean dataBean = shareProductEntity.getData();
                                Intent result=new Intent();
                                result.putExtra("goodid",shareGoods.getId());
                                result.putExtra("shareproductentity", dataBean);
                                // The activity used here is the one passed to the callback, not
                                // the field set in onAttach.
                                activity.setResult(Activity.RESULT_OK,result);
                                activity.finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(BaseActivity activity, int errorCode) {
                    }
                });
                xRequest.execute();
            }
        });

    }


    @Override
    protected XRequest prepareRequest(int page) {
        Map<String, Object> map =new HashMap<>();
        map.put("pageNumber", page);
        // The tenant id is sent as a string built from the logged-in user's tenant, beside the
        // page number supplied by the base list.
        map.put("tenantId",""+ UserManager.getUser().getTenant().getId());
        return new XRequest((BaseActivity) getActivity(), "member/my/shareProduct.jhtml", "GET", map).setBackstage(true);
    }

    @Override
    protected List<ShareGoods> requestFinish(String json) {
        // Parsing is left to Utils, given the activity and the ShareGoods type for the rows.
        return Utils.getListFromMixedData((BaseActivity) getActivity(), json, ShareGoods.class);
    }

}
