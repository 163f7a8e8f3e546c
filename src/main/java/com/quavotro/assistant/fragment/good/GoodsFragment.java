/*
 * Lists the user's products page by page for one tab, whose type decides the marketable filter
 * sent to the server. BaseListFragment drives paging through prepareRequest and requestFinish.
 * initData reads the arguments and installs the adapter once the activity exists. Reloads come
 * from EventBus posts, from becoming visible again, or from refresh. The fragment stays registered
 * on the default bus from onCreate to onDestroy.
 */
package com.quavotro.assistant.fragment.good;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.sharesdk.framework.ShareSDK;

import com.quavotro.assistant.GoodsConfigs;
import com.quavotro.assistant.activity.BaseActivity;
import com.quavotro.assistant.activity.IEventBus;
import com.quavotro.assistant.adapter.GoodsAdapter;
import com.quavotro.assistant.events.ShowProductEvent;
import com.quavotro.assistant.model.GoodEntity;
import com.quavotro.assistant.net.XRequest;
import com.quavotro.assistant.util.Utils;
import com.quavotro.assistant.view.xlistview.BaseListFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * @describe 商品分类
 */

public class GoodsFragment extends BaseListFragment<GoodEntity> implements IEventBus{
    public static final String TAG = GoodsFragment.class.getSimpleName();

    private BaseActivity activity;
    private GoodsAdapter adapter;
    /**
     * Tab type taken from the arguments. It holds -1 only until initData runs.
     */
    private int type = -1;
    private String keyword = "";
    private String[] roleArray = new String[]{"owner", "manager"};
    /**
     * Both are set true together in initData, and onHiddenChanged requests only after that point.
     */
    private boolean isPrepared,isFirstLoaded;

    public static GoodsFragment newInstance(int index) {
        GoodsFragment goodsFragment = new GoodsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", index);
        goodsFragment.setArguments(bundle);
        return goodsFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        ShareSDK.initSDK(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected XRequest prepareRequest(int page) {
        Map<String, Object> params = new HashMap<>();
        params.put("pageNumber", page);
        params.put("pageSize", 20);

        // The shelved and off-shelf tabs send isMarketable as the string "true" or "false". Any
        // other type sends no filter.
        if (type == GoodsConfigs.TAG_SHELVED) {
            params.put("isMarketable", String.valueOf(true));
        } else if (type == GoodsConfigs.TAG_OFF_SHELF) {
            params.put("isMarketable", String.valueOf(false));
        }

        if (!TextUtils.isEmpty(keyword)) {
            params.put("keyword", keyword);
        }

        return new XRequest(activity, "member/product/list.jhtml", "GET", params);
    }

    @Override
    protected List<GoodEntity> requestFinish(String result) {
        // The to-shelve tab always yields an empty list, whatever the server returned.
        return type == GoodsConfigs.TAG_TO_SHELVE ? new ArrayList<GoodEntity>() :
                Utils.getListFromMixedData((BaseActivity)getActivity(), result, GoodEntity.class);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    @Subscribe
    public void event(String str) {
        // Only the exact string "GoodsFrag" triggers a reload. Any other String posted on the bus
        // is ignored.
        if (str.equals("GoodsFrag"))
            request();
    }

    /**
     * The passed entity is not used; the method just reloads the list.
     */
    public void refresh(GoodEntity goodEntity) {
        request();
    }

    @Subscribe
    public void onEvent(ShowProductEvent selectEvent) {
        request();
    }

    protected void initData() {

        activity = (BaseActivity) getActivity();

        Bundle bundle = getArguments();
        type = bundle.getInt("type");
        // newInstance stores only type, so keyword comes back null here. prepareRequest's isEmpty
        // check then leaves the keyword parameter out.
        keyword = bundle.getString("keyword");
        isPrepared = isFirstLoaded = true;
        adapter = new GoodsAdapter(getActivity(), type);
        setAdapter(adapter);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && isPrepared && isFirstLoaded)
            request();
    }

    /**
     * 商品编辑结果返回
     * @param requestCode 编辑代码
     * @param resultCode 0取消，-1成功
     * @param data 保存的数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Applies only an OK result for request code 200 that carries data. The returned good
        // replaces the row at the returned position (0 if missing) in place, without a new
        // request.
        if (resultCode == Activity.RESULT_OK && requestCode == 200 && data != null) {
            GoodEntity good = (GoodEntity) data.getSerializableExtra("good");
            int position = data.getIntExtra("position", 0);
            if (good != null && adapter != null) {
                adapter.getItems().set(position, good);
                adapter.notifyDataSetChanged();
            }
        }
    }
}
