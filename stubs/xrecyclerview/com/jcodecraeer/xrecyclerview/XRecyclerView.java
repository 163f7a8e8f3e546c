// Stand-in for the XRecyclerView library (not served): a RecyclerView that calls its listener's
// onRefresh when pulled down at the top and onLoadMore when a scroll ends at the bottom.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class XRecyclerView extends RecyclerView {

    private LoadingListener listener;
    private boolean pullRefresh = true;
    private boolean loadingMoreEnabled = true;
    private boolean refreshing;
    private boolean loadingMore;
    private float downY = -1;

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoadingListener(LoadingListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefresh = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
    }

    /** The progress animations are the platform's own; the style numbers pick nothing here. */
    public void setRefreshProgressStyle(int style) {
    }

    public void setLoadingMoreProgressStyle(int style) {
    }

    public void refreshComplete() {
        refreshing = false;
        setTranslationY(0);
    }

    public void loadMoreComplete() {
        loadingMore = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (downY == -1) downY = e.getRawY();
                if (pullRefresh && !refreshing && !canScrollVertically(-1)) {
                    setTranslationY(Math.max(0, (e.getRawY() - downY) / 2));
                }
                break;
            default:
                // Let go with the list pulled down 60dp or more: refresh.
                if (getTranslationY() > 60 * getResources().getDisplayMetrics().density && listener != null) {
                    refreshing = true;
                    listener.onRefresh();
                }
                if (!refreshing) setTranslationY(0);
                downY = -1;
                break;
        }
        return super.onTouchEvent(e);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE && loadingMoreEnabled && !loadingMore && !refreshing
                && listener != null && !canScrollVertically(1)) {
            loadingMore = true;
            listener.onLoadMore();
        }
    }

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }
}
