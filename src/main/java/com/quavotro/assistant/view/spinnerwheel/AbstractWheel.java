/*
 * Keeps only the current index and rebuilds its children from the adapter on every change. It
 * shows visibleItems/2 rows on each side of the current one, uses blank items past either end, and
 * gives each row equal weight. setCurrentItem clamps to the adapter's range, tells changing
 * listeners only when the index moves, and rebuilds either way. A drag calls it once for each
 * whole row height moved. A tap with no drag maps the touched row back to an index for the
 * clicking listeners.
 */
package com.quavotro.assistant.view.spinnerwheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.quavotro.assistant.view.spinnerwheel.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel: shows visibleItems items of its adapter with the current one in the middle
 * row, steps one item for each row height dragged, and tells the changing, scrolling and clicking
 * listeners.
 */
public class AbstractWheel extends LinearLayout {
    private WheelViewAdapter viewAdapter;
    /**
     * An even count still builds count+1 rows, because rebuild spans count/2 on each side of the
     * middle row; 4 gives 5 rows.
     */
    private int visibleItems = 5;
    private int currentItem;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();
    private final List<OnWheelClickedListener> clickingListeners = new ArrayList<>();
    private float lastY;
    private boolean scrolling;

    public AbstractWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        rebuild();
    }

    /** A new adapter keeps the current item when it still has it, else its last item. */
    public void setViewAdapter(WheelViewAdapter adapter) {
        viewAdapter = adapter;
        setCurrentItem(currentItem);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        if (viewAdapter == null) return;
        // With 10 items, 12 becomes 9 and -3 becomes 0; an empty adapter makes min give -1, which
        // max turns into 0.
        index = Math.max(0, Math.min(index, viewAdapter.getItemsCount() - 1));
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            // Iterating over a copy lets a listener add listeners without breaking the loop.
            for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
                listener.onChanged(this, old, index);
            }
        }
        rebuild();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void addClickingListener(OnWheelClickedListener listener) {
        clickingListeners.add(listener);
    }

    private void rebuild() {
        removeAllViews();
        if (viewAdapter == null) return;
        // With visibleItems 5 and current item 1, rows cover indices -1 to 3, so the top row is an
        // empty item.
        for (int i = currentItem - visibleItems / 2; i <= currentItem + visibleItems / 2; i++) {
            View item = i >= 0 && i < viewAdapter.getItemsCount()
                    ? viewAdapter.getItem(i, null, this) : viewAdapter.getEmptyItem(null, this);
            item.setAlpha(i == currentItem ? 1f : 0.4f);
            addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (viewAdapter == null) return false;
        // The children have equal weight, so height divided by child count gives one row; the max
        // calls guard against zero height or no children.
        int rowHeight = Math.max(1, getHeight() / Math.max(1, getChildCount()));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Dragging up brings the later items to the middle.
                int steps = (int) ((lastY - event.getY()) / rowHeight);
                if (steps != 0) {
                    if (!scrolling) {
                        scrolling = true;
                        for (OnWheelScrollListener listener : scrollingListeners) listener.onScrollingStarted(this);
                    }
                    // Only the whole rows used are taken off lastY, and the rest carries into the
                    // next move: with 50-pixel rows, a 130-pixel drag up gives 2 steps, lastY
                    // moves 100 and 30 remain.
                    lastY -= steps * rowHeight;
                    // At either end the clamp can leave the index unchanged while the drag is
                    // still used up.
                    setCurrentItem(currentItem + steps);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (scrolling) {
                    scrolling = false;
                    for (OnWheelScrollListener listener : scrollingListeners) listener.onScrollingFinished(this);
                } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    // The top row holds currentItem - visibleItems/2: with current 7, visibleItems
                    // 5 and a tap in the fourth row (y/rowHeight = 3), the index is 8.
                    int index = currentItem - visibleItems / 2 + (int) (event.getY() / rowHeight);
                    if (index >= 0 && index < viewAdapter.getItemsCount()) {
                        for (OnWheelClickedListener listener : clickingListeners) listener.onItemClicked(this, index);
                    }
                }
                break;
        }
        // Returning true for every event, DOWN included, keeps the later MOVE and UP events coming
        // to this view.
        return true;
    }
}
