/*
 * Hosts a pull-to-refresh list inside an activity by delegating to a nested fragment. loadListView
 * stores the adapter and flags, then installs a ListFragment in the given container. Once that
 * fragment's activity is created, it reads those stored values back through its cast host
 * reference. Page requests and response parsing are forwarded to this activity's two abstract
 * methods.
 */
package com.quavotro.assistant.view.xlistview;

import android.app.Activity;
import android.os.Bundle;

import com.quavotro.assistant.activity.BaseActivity;
import com.quavotro.assistant.net.XRequest;

import java.util.List;

/**
 * describe:listActivity的基类
 */
public abstract class BaseListActivity<T> extends BaseActivity {
    private ListFragment listFragment;
    private BaseListAdapter<T> adapter;
    private boolean autoLoad;
    private boolean pagination;

    /**
     * Hook that runs just before the fragment's adapter is attached, so a subclass can configure
     * the list view first.
     */
    protected void onListViewCreated(PullListView listView) {

    }

    /**
     * Shortcut that turns on both the automatic first load and paging.
     */
    protected void loadListView(int layout, BaseListAdapter<T> adapter) {
        loadListView(layout, adapter, true, true);
    }

    /**
     * The fields must be set here before the fragment is committed, because
     * ListFragment.onActivityCreated reads adapter, autoLoad and pagination from this activity.
     */
    protected void loadListView(int layout, BaseListAdapter<T> adapter, boolean autoLoad, boolean pagination) {
        this.adapter = adapter;
        this.autoLoad = autoLoad;
        this.pagination = pagination;
        this.listFragment = new ListFragment();
        adapter.notifyDataSetChanged();
        getSupportFragmentManager().beginTransaction().replace(layout, listFragment).commit();
    }

    /**
     * Requires loadListView to have run and the fragment's view to exist; otherwise listFragment
     * or its list view is null.
     */
    protected void resetAdapter(BaseListAdapter<T> adapter) {
        this.adapter = adapter;
        listFragment.setAdapter(adapter);
    }

    protected void request() {
        listFragment.request();
    }

    protected BaseListAdapter<T> getAdapter() {
        return adapter;
    }

    protected abstract XRequest prepareRequest(int page);

    protected abstract List<T> requestFinish(String result);

    /**
     * Static so it can be recreated without an outer instance. It relies on its host being a
     * BaseListActivity, because onAttach casts it.
     */
    public static class ListFragment extends BaseListFragment {
        BaseListActivity listActivity;

        @Override
        public void onAttach(Activity activity) {
            super.onAttach(activity);
            this.listActivity = (BaseListActivity) activity;
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            listActivity.onListViewCreated(getListView());
            setAdapter(listActivity.getAdapter(), listActivity.autoLoad, listActivity.pagination);
        }

        @Override
        protected XRequest prepareRequest(int page) {
            return listActivity.prepareRequest(page);
        }

        @Override
        protected List requestFinish(String result) {
            return listActivity.requestFinish(result);
        }
    }
}
