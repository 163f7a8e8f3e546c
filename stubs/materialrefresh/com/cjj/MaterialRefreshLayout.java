// Stand-in for the MaterialRefreshLayout library (not served): a FrameLayout around one scrolling
// view. Pulled down while that view is at its top, it calls onRefresh; pulled up while it is at its
// end (with setLoadMore(true)), onRefreshLoadMore. The content follows the finger and stays moved
// until finishRefresh / finishRefreshLoadMore.
package com.cjj;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class MaterialRefreshLayout extends FrameLayout {

    private MaterialRefreshListener listener;
    private boolean loadMore;
    private boolean busy;
    private float downY;
    private final int slop;
    private final float trigger;

    public MaterialRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
        trigger = 60 * getResources().getDisplayMetrics().density;
    }

    public void setMaterialRefreshListener(MaterialRefreshListener listener) {
        this.listener = listener;
    }

    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
    }

    public void finishRefresh() {
        finish();
    }

    public void finishRefreshLoadMore() {
        finish();
    }

    private void finish() {
        busy = false;
        if (getChildCount() > 0) getChildAt(0).setTranslationY(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (busy || getChildCount() == 0) return false;
        View content = getChildAt(0);
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - downY;
            return dy > slop && !content.canScrollVertically(-1)
                    || loadMore && dy < -slop && !content.canScrollVertically(1);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (busy || getChildCount() == 0) return false;
        View content = getChildAt(0);
        float dy = (ev.getY() - downY) / 2;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                // Only the content moves, by half the finger's travel; the library also draws a
                // wave header and a progress circle while pulling and refreshing, and none of that
                // exists in this stub.
                content.setTranslationY(dy);
                return true;
            default:
                if (listener != null && dy >= trigger) {
                    busy = true;
                    listener.onRefresh(this);
                } else if (listener != null && loadMore && dy <= -trigger) {
                    busy = true;
                    listener.onRefreshLoadMore(this);
                } else {
                    content.setTranslationY(0);
                }
                return true;
        }
    }
}
