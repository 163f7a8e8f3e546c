/*
 * Requests up to 100 usable coupons of the type named in the intent, then hands the list, together
 * with that type, to an adapter that handles each row's action. The one type extra drives the
 * title, the request's type parameter and the adapter. Any type other than tenantBonus gets the
 * coupon title.
 */
package com.quavotro.assistant.activity.Share;

import android.os.Bundle;
import android.widget.ListView;

import com.google.gson.Gson;
import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.BaseActivity;
import com.quavotro.assistant.adapter.ypadapter.ShareYouhuiQuanAdapter;
import com.quavotro.assistant.model.info.ShareYouHuiInfo;
import com.quavotro.assistant.net.HttpRequest;
import com.quavotro.assistant.net.XRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Pick one of the store's usable coupons (extra type "tenantCoupon") or red packets
 * ("tenantBonus"). Opened with a "chat" extra, the adapter returns the coupon's id as
 * youhuiquanshare; otherwise it opens the share page.
 */
public class ShareYouhuiQuanActicity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setbodyView(R.layout.activity_share_youhuiquan);
        final String type = getIntent().getStringExtra("type");
        setTitleStr("tenantBonus".equals(type) ? "分享红包" : "分享优惠券");
        final ListView listView = (ListView) findViewById(R.id.listView);
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        // Only entries the server marks as usable are asked for.
        params.put("status", "canUse");
        // One request for page 1 with size 100. There is no paging, so entries beyond the first
        // hundred are not shown.
        params.put("pageNumber", 1);
        params.put("pageSize", 100);
        new XRequest(this, "member/coupon/list.jhtml", "GET", params)
                .setOnRequestListener(new HttpRequest.OnRequestListener() {
                    @Override
                    public void onSuccess(BaseActivity activity, String result) {
                        ShareYouHuiInfo info = new Gson().fromJson(result, ShareYouHuiInfo.class);
                        if ("success".equals(info.getMessage().getType())) {
                            // The adapter is created only once data arrives, so until then the
                            // list stays empty.
                            listView.setAdapter(new ShareYouhuiQuanAdapter(activity, info.getData(), type));
                        } else {
                            showToast(info.getMessage().getContent());
                        }
                    }

                    @Override
                    public void onFail(BaseActivity activity, int code) {
                        showToast("数据请求失败");
                    }
                }).execute();
    }
}
