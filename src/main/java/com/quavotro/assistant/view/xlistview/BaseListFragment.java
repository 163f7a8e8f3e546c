/*
 * Fragment that loads paged data into a PullListView and switches to a placeholder image when
 * there is nothing to show. setAdapter connects the list's load callback to req, and can start a
 * first load. req builds an XRequest from prepareRequest, and on success parses the response with
 * requestFinish. Page 1 replaces the adapter's items, while later pages append to them. Each
 * outcome calls loadComplete on the list view, which resets its header or footer and decides
 * whether a "more" footer stays.
 */
package com.quavotro.assistant.view.xlistview;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quavotro.assistant.R;
import com.quavotro.assistant.activity.BaseActivity;
import com.quavotro.assistant.net.HttpRequest;
import com.quavotro.assistant.net.XRequest;

import java.util.List;

/**
 * describe:listFragment基类
 */
public abstract class BaseListFragment<T> extends Fragment {
    private PullListView listView;
    private BaseListAdapter<T> adapter;
    private boolean pagination;
    /**
     * Divider height restored whenever the adapter has items; it is set to 0 when the list is
     * empty.
     */
    private int dividerH = 2;
    private ImageView im_notview;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.listview, container, false);

        listView = (PullListView) view.findViewById(R.id.listView);
        im_notview = (ImageView) view.findViewById(R.id.im_notview);
        //删除分割线
        listView.setHeaderDividersEnabled(false);
        return view;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Waits 500 ms on a background thread, then loads page 1 on the UI thread. If the fragment has
     * been detached by then, getActivity is null and nothing happens.
     */
    public void request() {
        new Thread() {
            @Override
            public void run() {
                try {
                    sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            req(false, 1);
                        }
                    });
                }
            }
        }.start();
    }

    /**
     * True only when the first row is visible and its top edge sits exactly at the top of the
     * list.
     */
    public boolean isTop() {
        if (listView.getFirstVisiblePosition() == 0) {
            final View topChildView = listView.getChildAt(0);
            return topChildView != null && topChildView.getTop() == 0;
        }
        return false;
    }

    protected void setListView(PullListView listView) {
        this.listView = listView;
    }

    protected PullListView getListView() {
        return listView;
    }

    protected BaseListAdapter<T> getAdapter() {
        return adapter;
    }

    protected void setAdapter(BaseListAdapter<T> adapter) {
        setAdapter(adapter, true, true);
    }

    /**
     * Requires onCreateView to have run, since listView is used here. Pull-to-refresh and
     * scroll-to-bottom loads both go through req with true as the first argument, while request()
     * passes false.
     */
    protected void setAdapter(BaseListAdapter<T> adapter, boolean autoLoad, boolean pagination) {
        this.adapter = adapter;
        this.pagination = pagination;
        listView.setAdapter(adapter);
        listView.setOnLoadListener(new PullListView.OnLoadListener() {
            @Override
            public void load(final int page) {
                req(true, page);
            }
        });
        if (autoLoad) request();
    }

    private void req(boolean backend, final int page) {
        XRequest request = prepareRequest(page);
        // With no request to send, the list is told loading finished and that there are no further
        // pages, which also removes the footer.
        if (request == null) {
            listView.loadComplete(false);
        } else {
            request.setBackstage(backend).setOnRequestListener(new HttpRequest.OnRequestListener() {
                @Override
                public void onSuccess(BaseActivity activity, String json) {
                    // A null result hides the list and shows the placeholder image, and leaves the
                    // adapter and loading state unchanged.
                    List<T> items = requestFinish(json);
                    if (items == null) {
                        listView.setVisibility(View.GONE);
                        im_notview.setVisibility(View.VISIBLE);
                    } else {
                        listView.setVisibility(View.VISIBLE);
                        im_notview.setVisibility(View.GONE);
                        // Page 1 replaces the items, and any higher page appends to them.
                        adapter.setItems(items, page > 1);
                        listView.setDividerHeight(adapter.isEmpty() ? 0 : dividerH);
                        // A further page is offered only when paging is on and this page returned
                        // at least 20 items. For example, 20 items keeps the footer, while 15
                        // items removes it.
                        listView.loadComplete(pagination && items.size() >= 20);
                        if (adapter.isEmpty()) {
                            listView.setVisibility(View.GONE);
                            im_notview.setVisibility(View.VISIBLE);
                        }
                    }

                }

                @Override
                public void onFail(BaseActivity activity, int code) {
                    // On failure, the existing items stay and the footer is removed.
                    listView.setDividerHeight(adapter.isEmpty() ? 0 : dividerH);
                    listView.loadComplete(false);
                }

            }).execute();
        }
    }

    protected abstract XRequest prepareRequest(int page);

    protected abstract List<T> requestFinish(String json);
}
