/*
 * Adds a measured header and a footer to the list at construction and drives both from touch,
 * scroll and caller calls. Pulling down while row 0 is visible grows the header by half the finger
 * travel. Releasing at or past its full height starts a refresh and calls onRefresh; a shorter
 * pull collapses it. Load-more starts from a footer tap or an idle scroll with the last row
 * visible, and only when enabled and no other request is running. The caller ends each request
 * with stopRefresh, stopLoadMore or setNoMore, because the refreshing and loading flags block new
 * requests until then.
 */
package com.quavotro.assistant.view.xlistview;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quavotro.assistant.R;

import java.util.Date;

/**
 * A ListView with a pull-down header that asks its listener to refresh and a footer that asks it
 * to load more when a scroll ends at the list's end or the footer is tapped. The header is row 0.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * Finger travel is halved: a 100-pixel drag shows 50 more pixels of header.
     */
    private static final int RATIO = 2;
    private IXListViewListener listener;
    private View headerView;
    private TextView headerText;
    private ProgressBar headerProgress;
    private TextView headerTime;
    /**
     * The header's natural height, measured once; pulling this far is the refresh threshold.
     */
    private int headerHeight;
    private View footerContent;
    private TextView footerText;
    private ProgressBar footerProgress;
    /**
     * -1 means no drag has a start point yet; a MOVE with no DOWN seen takes its own y as the
     * start.
     */
    private float lastY = -1;
    private int pulled;
    private boolean refreshing;
    private boolean loading;
    private boolean pullLoad;
    private boolean noMore;

    public XListView(Context context) {
        super(context);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        headerView = inflater.inflate(R.layout.xlistview_header, null);
        headerText = (TextView) headerView.findViewById(R.id.xlistview_header_hint_textview);
        headerProgress = (ProgressBar) headerView.findViewById(R.id.xlistview_header_progressbar);
        headerTime = (TextView) headerView.findViewById(R.id.xlistview_header_time);
        // Measured with UNSPECIFIED specs because it isn't laid out yet, so its full content
        // height is known.
        headerView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        headerHeight = headerView.getMeasuredHeight();
        // Starts hidden: a top padding of -headerHeight moves the header fully out of view.
        setPulled(0);
        // Not selectable, so taps on it are not item clicks; it still counts as row 0 in list
        // positions.
        addHeaderView(headerView, null, false);

        // The wrapper stays in the list, so hiding footerContent with GONE collapses the footer to
        // nothing.
        LinearLayout footer = new LinearLayout(context);
        footerContent = inflater.inflate(R.layout.pull_load_footer, footer, false);
        footerText = (TextView) footerContent.findViewById(R.id.pull_to_refresh_text);
        footerProgress = (ProgressBar) footerContent.findViewById(R.id.pull_to_refresh_progress);
        footer.addView(footerContent);
        footerContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        addFooterView(footer, null, false);
        setPullLoadEnable(false);
        setOnScrollListener(this);
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    /** Shows the load-more footer (true) or hides it (false). */
    public void setPullLoadEnable(boolean enable) {
        pullLoad = enable;
        // Enabling or disabling also clears the no-more state.
        noMore = false;
        footerContent.setVisibility(enable ? VISIBLE : GONE);
        footerProgress.setVisibility(GONE);
        footerText.setText("查看更多");
    }

    /** The last page is shown: the footer says so and no longer loads. */
    public void setNoMore() {
        noMore = true;
        loading = false;
        footerContent.setVisibility(VISIBLE);
        footerProgress.setVisibility(GONE);
        footerText.setText("没有更多了");
    }

    public void stopRefresh() {
        if (refreshing) {
            refreshing = false;
            // Only a finished refresh stamps the time; without one, this just collapses the
            // header.
            headerTime.setText(DateFormat.format("yyyy年MM月dd日 kk:mm", new Date()));
        }
        setPulled(0);
    }

    public void stopLoadMore() {
        loading = false;
        footerProgress.setVisibility(GONE);
        // Keeps the end text that setNoMore put there.
        if (!noMore) footerText.setText("查看更多");
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (lastY == -1) lastY = ev.getRawY();
                float dy = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // The header is pulled only while row 0 is visible and the finger goes down or the
                // header is already out, so dragging back up shrinks it to 0 before the list
                // scrolls.
                if (!refreshing && getFirstVisiblePosition() == 0 && (pulled > 0 || dy > 0)) {
                    setPulled(Math.max(0, pulled + (int) (dy / RATIO)));
                    // Keeps the list pinned to the top while the header grows; returning true
                    // stops the list scrolling at the same time.
                    setSelection(0);
                    return true;
                }
                break;
            // Any other action, UP and CANCEL included, ends the drag.
            default:
                lastY = -1;
                if (!refreshing && pulled > 0) {
                    // Without a listener no refresh starts, and the header collapses.
                    if (pulled >= headerHeight && listener != null) {
                        refreshing = true;
                        // refreshing is set first, so this call shows the progress bar and the
                        // refreshing text at exactly full height.
                        setPulled(headerHeight);
                        listener.onRefresh();
                    } else {
                        setPulled(0);
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    /** Shows `height` pixels of the header (0 hides it) and the hint that goes with it. */
    private void setPulled(int height) {
        pulled = height;
        // The top padding runs from -headerHeight (hidden) to 0 (fully shown); a larger pull gives
        // positive padding, so a header 80 high pulled to 120 gets 40 pixels of space above it.
        headerView.setPadding(0, height - headerHeight, 0, 0);
        headerProgress.setVisibility(refreshing ? VISIBLE : GONE);
        headerText.setText(refreshing ? "正在刷新..." : height >= headerHeight ? "松开刷新" : "下拉刷新");
    }

    private void startLoadMore() {
        // Each blocked case returns before the flag is set, so the listener never gets a second
        // request while one is running.
        if (!pullLoad || noMore || loading || refreshing || listener == null) return;
        loading = true;
        footerProgress.setVisibility(VISIBLE);
        footerText.setText("正在加载...");
        listener.onLoadMore();
    }

    /**
     * getCount includes the header and footer rows, so the last visible position equal to
     * getCount()-1 is the footer row itself.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // A scroll by the user that ends with the footer in view asks for the next page.
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) startLoadMore();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
