/*
 * ListView that adds drag-to-refresh at the top and auto-loading at the bottom, and reports both
 * through OnLoadListener.load(page). Touch events move the header through a four-state machine.
 * onMove changes state and header padding, onUp may start a refresh of page 1, and
 * changeHeaderViewByState draws each state. Scrolling to the last row calls onLoadMore, which
 * requests the next page while hasMore is set and the footer is attached. The caller must end
 * every load with loadComplete, which resets the header or footer and sets hasMore. Both kinds of
 * load are blocked while either one is in progress.
 */
package com.quavotro.assistant.view.xlistview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quavotro.assistant.R;

import java.util.Date;

/**
 * 上拉加载更多,下拉刷新
 */
public class PullListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * Pull distance is divided by this, so the header follows the finger at a third of its speed.
     */
    private static final int RATIO = 3;
    /**
     * Header states: ready hides the header, pull shows part of it, release means letting go will
     * refresh, and refreshing shows it fully.
     */
    private static final int READY_TO_REFRESH = 1;
    private static final int PULL_TO_REFRESH = 2;
    private static final int RELEASE_TO_REFRESH = 3;
    private static final int REFRESHING = 4;
    protected TextView footerViewText;
    protected ProgressBar footerViewProgress;
    protected LinearLayout footerView;
    protected TextView headerViewText;
    protected ProgressBar headerViewProgress;
    protected TextView headerViewLastUpdated;
    protected TextView headerViewLastUpdatedText;
    protected ImageView headerViewImage;
    protected LinearLayout headerView;
    protected int refreshArrowRes;
    private OnLoadListener loadListener;
    /**
     * Set once the start of a drag is captured at the top of the list, so startY is not
     * overwritten during that gesture.
     */
    private boolean isRecord;
    /**
     * Measured height of the header, used as the negative padding that hides it.
     */
    private int headerViewHeight;
    private int startY;
    /**
     * Index of the first visible item, kept by onLoadMore. Pulls are only tracked while it is 0.
     */
    private int firstItemIndex;
    private int headerState;
    /**
     * Set when a drag goes back from release to pull, so the arrow plays the reverse flip once.
     */
    private boolean isBack;
    private RotateAnimation flipAnimation;
    private RotateAnimation reverseFlipAnimation;
    private boolean isFooterAdded;
    private boolean hasMore;
    private boolean loadingMore;
    private boolean noRefresh;
    private LayoutInflater inflater;
    private boolean noScroll;

    public PullListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PullListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public PullListView(Context context) {
        super(context);
        init(context);
    }

    protected void initView(LayoutInflater inflater) {
        this.headerView = (LinearLayout) inflater.inflate(R.layout.xlistview_header, null);
        this.headerViewText = (TextView) headerView.findViewById(R.id.xlistview_header_hint_textview);
        this.headerViewProgress = (ProgressBar) headerView.findViewById(R.id.xlistview_header_progressbar);
        this.headerViewLastUpdatedText = (TextView) headerView.findViewById(R.id.xlistview_header_time_label);
        this.headerViewLastUpdated = (TextView) headerView.findViewById(R.id.xlistview_header_time);
        this.headerViewImage = (ImageView) headerView.findViewById(R.id.xlistview_header_arrow);
        this.footerView = (LinearLayout) inflater.inflate(R.layout.pull_load_footer, null);
        this.footerViewProgress = (ProgressBar) footerView.findViewById(R.id.pull_to_refresh_progress);
        this.footerViewText = (TextView) footerView.findViewById(R.id.pull_to_refresh_text);
        refreshArrowRes = R.mipmap.arrow;
        setRefreshingView();
    }

    public void setRefreshingView() {
        headerState = REFRESHING;
        changeHeaderViewByState();
    }

    private void init(Context context) {
        // The arrow turns 180 degrees around its centre in 250 ms, and fillAfter keeps it at its
        // final angle.
        flipAnimation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        flipAnimation.setInterpolator(new LinearInterpolator());
        flipAnimation.setDuration(250);
        flipAnimation.setFillAfter(true);
        reverseFlipAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        reverseFlipAnimation.setInterpolator(new LinearInterpolator());
        reverseFlipAnimation.setDuration(250);
        reverseFlipAnimation.setFillAfter(true);
        inflater = LayoutInflater.from(context);
        initView(inflater);
        headerViewImage.setMinimumHeight(50);
        // The header has not been laid out yet, so it is measured by hand to learn the height used
        // to hide it.
        measureView(headerView);
        headerViewHeight = headerView.getMeasuredHeight();
        // The header starts fully shown in the refreshing state and stays that way until the first
        // loadComplete.
        headerView.setPadding(0, 0, 0, 0);
        headerState = REFRESHING;
        addHeaderView(headerView);
        setOnScrollListener(this);
    }

    @SuppressWarnings("SuspiciousNameCombination")
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // In no-scroll mode the height limit is very large, so the list measures every row, which
        // lets it sit inside another scrolling container. The value is shifted right by 2 because
        // MeasureSpec keeps the mode in the top two bits.
        int expand = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, noScroll ? expand : heightMeasureSpec);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        onLoadMore(firstVisibleItem, visibleItemCount, totalItemCount);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        // While refreshing, loading more, or with refresh or scrolling turned off, touches go
        // straight to normal ListView handling.
        if (noScroll || noRefresh || loadingMore || headerState == REFRESHING) {
            return super.onTouchEvent(ev);
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (firstItemIndex == 0 && !isRecord) {
                    isRecord = true;
                    startY = (int) ev.getY();
                }
                break;

            case MotionEvent.ACTION_UP:

                onUp();
                isRecord = false;
                break;

            case MotionEvent.ACTION_CANCEL:
                if (headerState == PULL_TO_REFRESH || headerState == RELEASE_TO_REFRESH) {
                    headerState = READY_TO_REFRESH;
                    changeHeaderViewByState();
                }
                isRecord = false;
                break;

            case MotionEvent.ACTION_MOVE:
                if (firstItemIndex == 0 && !isRecord) {
                    isRecord = true;
                    startY = (int) ev.getY();
                }
                onMove(ev);
                break;
            default:
                break;
        }
        // Normal scrolling is always applied too; the pull logic only adds header behaviour on top
        // of it.
        return super.onTouchEvent(ev);
    }

    @SuppressLint("SimpleDateFormat")
    public void loadComplete(boolean hasMore) {
        if (loadingMore) {
            loadingMore = false;
            footerViewProgress.setVisibility(View.INVISIBLE);
            footerViewText.setText("点击刷新");
        } else {
            headerState = READY_TO_REFRESH;
            headerViewLastUpdated.setText(DateFormat.format("yyyy年MM月dd日 kk:mm", new Date()));
            changeHeaderViewByState();
        }
        setHasMore(hasMore);
    }

    public void setOnLoadListener(OnLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    public void setOnLoadListener(OnLoadListener loadListener, boolean noRefresh) {
        this.loadListener = loadListener;
        this.noRefresh = noRefresh;
    }

    public void forbidRefresh() {
        noRefresh = true;
    }

    public void setNoScroll() {
        this.noScroll = true;
    }

    private void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        if (hasMore) {
            if (!isFooterAdded) {
                addFooterView(footerView);
                isFooterAdded = true;
            }
        } else {
            // Removed without checking whether the footer is attached, and the flag is cleared so
            // a later true result adds it again.
            removeFooterView(footerView);
            isFooterAdded = false;
        }
    }

    private void onMove(MotionEvent ev) {

        if (firstItemIndex != 0) return;

        int tempY = (int) ev.getY();

        switch (headerState) {
            case READY_TO_REFRESH:
                if (tempY - startY > 0) {
                    headerState = PULL_TO_REFRESH;
                    changeHeaderViewByState();
                }
                break;
            case PULL_TO_REFRESH:
                // Example with a 60 px header: a 120 px drag gives 40 and stays in pull with top
                // padding -20. A 180 px drag gives 60 and switches to release.
                if ((tempY - startY) / RATIO >= headerViewHeight) {
                    headerState = RELEASE_TO_REFRESH;
                    changeHeaderViewByState();
                } else if (tempY - startY <= 0) {
                    headerState = READY_TO_REFRESH;
                    changeHeaderViewByState();
                }
                headerView.setPadding(0, -1 * headerViewHeight + (tempY - startY) / RATIO, 0, 0);
                break;
            case RELEASE_TO_REFRESH:
                if ((tempY - startY) / RATIO < headerViewHeight && tempY - startY > 0) {
                    headerState = PULL_TO_REFRESH;
                    isBack = true;
                    changeHeaderViewByState();
                } else if (tempY - startY <= 0) {
                    headerState = READY_TO_REFRESH;
                    changeHeaderViewByState();
                }
                // Once past the threshold, the padding grows beyond 0, so the header stretches
                // further as the user drags.
                headerView.setPadding(0, (tempY - startY) / RATIO - headerViewHeight, 0, 0);
                break;
            default:
                break;
        }
    }

    private void onUp() {
        switch (headerState) {
            case PULL_TO_REFRESH:
                headerState = READY_TO_REFRESH;
                changeHeaderViewByState();
                break;
            case RELEASE_TO_REFRESH:
                headerState = REFRESHING;
                changeHeaderViewByState();
                onRefresh();
                break;
            default:
                break;
        }
    }

    private void changeHeaderViewByState() {
        switch (headerState) {
            case READY_TO_REFRESH:
                // Negative padding equal to the header's height moves it fully out of view.
                headerView.setPadding(0, -1 * headerViewHeight, 0, 0);
                headerViewProgress.setVisibility(View.GONE);
                headerViewImage.clearAnimation();
                headerViewImage.setImageResource(refreshArrowRes);
                headerViewText.setText("下拉刷新");
                headerViewLastUpdated.setVisibility(View.VISIBLE);
                headerViewLastUpdatedText.setVisibility(View.VISIBLE);
                break;
            case PULL_TO_REFRESH:
                headerViewImage.setVisibility(View.VISIBLE);
                headerViewProgress.setVisibility(View.GONE);
                headerViewText.setVisibility(View.VISIBLE);
                headerViewLastUpdated.setVisibility(View.VISIBLE);
                headerViewLastUpdatedText.setVisibility(View.VISIBLE);
                if (isBack) {
                    isBack = false;
                    headerViewImage.clearAnimation();
                    headerViewImage.startAnimation(reverseFlipAnimation);
                }
                headerViewText.setText("下拉刷新");
                break;
            case RELEASE_TO_REFRESH:
                headerViewImage.setVisibility(View.VISIBLE);
                headerViewProgress.setVisibility(View.GONE);
                headerViewText.setVisibility(View.VISIBLE);
                headerViewLastUpdated.setVisibility(View.VISIBLE);
                headerViewLastUpdatedText.setVisibility(View.VISIBLE);
                headerViewImage.clearAnimation();
                headerViewImage.startAnimation(flipAnimation);
                headerViewText.setText("松开刷新");
                break;
            case REFRESHING:
                headerView.setPadding(0, 0, 0, 0);
                headerViewProgress.setVisibility(View.VISIBLE);
                headerViewImage.clearAnimation();
                headerViewImage.setVisibility(View.GONE);
                headerViewText.setText("正在刷新...");
                headerViewLastUpdated.setVisibility(View.VISIBLE);
                headerViewLastUpdatedText.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    private void onRefresh() {
        if (loadListener != null)
            loadListener.load(1);
    }

    public void onLoadMore(int firstVisibleItem,
                           int visibleItemCount, int totalItemCount) {
        if (loadingMore || headerState == REFRESHING)
            return;
        this.firstItemIndex = firstVisibleItem;
        // The last row is visible when the first visible index plus the visible count equals the
        // total count.
        if (firstVisibleItem == totalItemCount - visibleItemCount) {
            if (hasMore)
                if (loadListener != null) {
                    loadingMore = true;
                    footerViewProgress.setVisibility(View.VISIBLE);
                    footerViewText.setText("正在刷新...");
                    // The total includes the header and the footer. For example, 20 data rows give
                    // a total of 22, so (22 - 1) / 20 + 1 = 2. With 40 rows, (42 - 1) / 20 + 1 =
                    // 3.
                    int page = (totalItemCount - 2 + 1) / 20 + 1;
                    loadListener.load(page);
                }
        }
    }

    private void measureView(View child) {
        ViewGroup.LayoutParams p = child.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // With no parent size, the width is measured from the layout params alone. The height is
        // exact only when a fixed height is given, otherwise it is unspecified, so the header
        // reports its natural height.
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        if (lpHeight > 0) {
            childHeightSpec = View.MeasureSpec.makeMeasureSpec(
                    lpHeight, View.MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }

    public interface OnLoadListener {
        void load(int page);
    }
}
