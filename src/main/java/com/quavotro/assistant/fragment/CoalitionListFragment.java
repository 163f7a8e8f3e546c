/*
 * Paged list of alliances whose type comes from the fragment arguments, loaded ten at a time from
 * the server. The page field is shared by pull-to-refresh, load-more, resume, the "CoalitionFresh"
 * event and the exit action. Every path except load-more resets it to 1 before calling load().
 * load() clears the list only for page 1 and appends otherwise, and a failed request rolls back a
 * load-more increment. The list object is shared with the adapter and is only mutated before
 * notifyDataSetChanged.
 */
package com.quavotro.assistant.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.quavotro.assistant.R;
import com.quavotro.assistant.adapter.CoalitionAdapter;
import com.quavotro.assistant.model.CoalitionEntity;
import com.quavotro.assistant.model.SuccessEvent;
import com.quavotro.assistant.net.BaseRequestListener;
import com.quavotro.assistant.net.HttpRequest;
import com.quavotro.assistant.net.XRequest;
import com.quavotro.assistant.activity.BaseActivity;
import com.quavotro.assistant.util.Utils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The alliances of CoalitionActivity's tabs: newInstance(0) those my store is in, newInstance(1)
 * all of them. Leaving one asks the server and reloads; "CoalitionFresh" and coming back (after
 * signing an alliance's agreement) reload too.
 */
public class CoalitionListFragment extends BaseFragment implements CoalitionAdapter.ExitCoalitionListener {

    /**
     * The adapter holds this same list, so the list is never replaced, only cleared and refilled.
     */
    private final List<CoalitionEntity> list = new ArrayList<>();
    private CoalitionAdapter adapter;
    private XRecyclerView recycler;
    /**
     * One-based number of the page last requested.
     */
    private int page = 1;

    public static CoalitionListFragment newInstance(int type) {
        CoalitionListFragment fragment = new CoalitionListFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout's root is the XRecyclerView itself, so it is returned as the
        // fragment view.
        recycler = (XRecyclerView) inflater.inflate(R.layout.fragment_coalition_list, container, false);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new CoalitionAdapter(getActivity(), list, this);
        recycler.setAdapter(adapter);
        recycler.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                load();
            }

            @Override
            public void onLoadMore() {
                // The page is incremented before the request. onFail undoes the increment so the
                // same page is asked for again.
                page++;
                load();
            }
        });
        // Registered for the lifetime of the view and unregistered in onDestroyView.
        EventBus.getDefault().register(this);
        return recycler;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first load happens here rather than in onCreateView, and every later resume reloads
        // from page 1.
        page = 1;
        load();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe
    public void onEvent(SuccessEvent event) {
        if ("CoalitionFresh".equals(event.getMsg())) {
            page = 1;
            load();
        }
    }

    private void load() {
        Map<String, Object> params = new HashMap<>();
        // The arguments exist only when the fragment was built through newInstance.
        params.put("type", getArguments().getInt("type"));
        params.put("pageNumber", page);
        params.put("pageSize", 10);
        new XRequest(activity, "member/unionmerchant/list.jhtml", "GET", params)
                .setOnRequestListener(new HttpRequest.OnRequestListener() {
                    @Override
                    public void onSuccess(BaseActivity a, String result) {
                        // Page 1 replaces the contents and later pages append. A refresh leaves
                        // ten rows, and a load-more then adds up to ten more.
                        if (page == 1) {
                            list.clear();
                        }
                        list.addAll(Utils.getListFromMixedData(activity, result, CoalitionEntity.class));
                        adapter.notifyDataSetChanged();
                        // Both completions are called whichever gesture started the load, so any
                        // visible indicator stops.
                        recycler.refreshComplete();
                        recycler.loadMoreComplete();
                    }

                    @Override
                    public void onFail(BaseActivity a, int code) {
                        // If page 3 fails, page drops back to 2 and the next load-more asks for 3
                        // again. Page 1 is never lowered.
                        if (page > 1) {
                            page--;
                        }
                        recycler.refreshComplete();
                        recycler.loadMoreComplete();
                    }
                }).execute();
    }

    @Override
    public void exitCoalition(int position) {
        Map<String, Object> params = new HashMap<>();
        params.put("unionId", list.get(position).getId());
        new XRequest(activity, "member/unionmerchant/exit.jhtml", "POST", params)
                .setOnRequestListener(new BaseRequestListener<Object>() {
                    @Override
                    public void success(Object data) {
                        showToast("退出成功");
                        page = 1;
                        load();
                    }

                    @Override
                    public void fail(int code) {
                    }
                }).execute();
    }
}
