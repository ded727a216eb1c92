/*
 * Drives both ends of the list from one touch handler: a move at the top feeds the shared header,
 * a move at the end stretches the footer by bottom padding, and lifting the finger decides whether
 * either starts loading. Load state lives in mPullLoading and refresh state in the header;
 * canLoadMore joins the four flags that allow a load, and updateFooter redraws the footer from
 * them after each change. The list is its own scroll listener and passes scroll events on to the
 * caller's listener.
 */
package com.milalin.android.steelphone.view.ui.ListView;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * ListView with a pull-to-refresh header (always list position 0) and a load-more footer.
 * Pulling the top of the list down past the header's height and letting go calls onRefresh;
 * pulling the end of the list up, or tapping the footer, calls onLoadMore. The caller ends each
 * with stopRefresh / stopLoadMore.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * The footer stretch is the finger's movement divided by this.
     */
    private static final float OFFSET_RADIO = 1.8f;

    private final XListViewHeader mHeader;
    private final LinearLayout mFooter;
    private final LinearLayout mFooterContent;
    private final TextView mFooterHint;
    private final ProgressBar mFooterProgress;
    /**
     * Footer stretch, 50dp in pixels, beyond which a release starts a load.
     */
    private final int mLoadMoreDelta;

    private IXListViewListener mListener;
    private OnScrollListener mScrollListener;
    private boolean mEnablePullRefresh = true;
    private boolean mEnablePullLoad = false;
    private boolean mFooterLoadMoreEnabled = true;
    private boolean mFooterHidden = false;
    /**
     * True from startLoadMore until stopLoadMore; blocks any further load meanwhile.
     */
    private boolean mPullLoading = false;
    private boolean mFooterAdded = false;
    private float mLastY = -1;
    /**
     * Current extra bottom padding of the footer content, in pixels; 0 when not stretched.
     */
    private int mFooterPull = 0;

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mLoadMoreDelta = (int) (50 * density);
        mHeader = new XListViewHeader(context);
        addHeaderView(mHeader);

        mFooter = new LinearLayout(context);
        mFooterContent = new LinearLayout(context);
        mFooterContent.setGravity(Gravity.CENTER);
        mFooterContent.setMinimumHeight((int) (48 * density));
        mFooterProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        mFooterHint = new TextView(context);
        mFooterHint.setTextColor(Color.GRAY);
        mFooterHint.setTextSize(14);
        mFooterHint.setPadding((int) (8 * density), 0, 0, 0);
        mFooterContent.addView(mFooterProgress);
        mFooterContent.addView(mFooterHint);
        // The wrapper stays in the list; only mFooterContent is shown, hidden and padded.
        mFooter.addView(mFooterContent, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mFooterContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canLoadMore()) {
                    startLoadMore();
                }
            }
        });
        // Sets the footer's first state: hidden, since pull-load starts disabled.
        updateFooter();
        // Calls the base setter, since the override below only stores the caller's listener.
        super.setOnScrollListener(this);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The footer goes in once, before the first adapter, so it stays the last row.
        if (!mFooterAdded) {
            // Added with isSelectable false, so the list treats the footer as no selectable item.
            addFooterView(mFooter, null, false);
            mFooterAdded = true;
        }
        super.setAdapter(adapter);
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        if (!enable) {
            mHeader.stopRefresh();
        }
    }

    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        updateFooter();
    }

    /** With load-more disabled the footer says there is nothing more and starts no load. */
    public void setFooterLoadMoreEnabled(boolean enabled) {
        mFooterLoadMoreEnabled = enabled;
        updateFooter();
    }

    /** Hides (true) or shows the footer's content; a hidden footer starts no load. */
    public void hideFooter(boolean hide) {
        mFooterHidden = hide;
        updateFooter();
    }

    public void setRefreshTime(String time) {
        mHeader.setTime(time);
    }

    public void stopRefresh() {
        mHeader.stopRefresh();
    }

    public void stopLoadMore() {
        mPullLoading = false;
        updateFooter();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (mLastY == -1) {
                    mLastY = ev.getRawY();
                }
                float dy = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // The header takes a move first; the footer stretches only when the header does
                // not.
                if (mEnablePullRefresh && !mHeader.isRefreshing() && getFirstVisiblePosition() == 0
                        && (mHeader.getVisibleHeight() > 0 || dy > 0)) {
                    mHeader.onPull(dy);
                    setSelection(0);
                } else if (canLoadMore() && getLastVisiblePosition() == getCount() - 1
                        && (mFooterPull > 0 || dy < 0)) {
                    // Upward moves add stretch: dy -36 adds 36 / 1.8 = 20px of padding; moving
                    // back down removes it, never below 0.
                    mFooterPull = Math.max(0, mFooterPull - (int) (dy / OFFSET_RADIO));
                    mFooterContent.setPadding(0, 0, 0, mFooterPull);
                    // Switches the hint once the stretch passes mLoadMoreDelta.
                    updateFooter();
                }
                break;
            default:
                mLastY = -1;
                if (mEnablePullRefresh && getFirstVisiblePosition() == 0 && mHeader.getVisibleHeight() > 0
                        && mHeader.onRelease() && mListener != null) {
                    mListener.onRefresh();
                }
                // Any stretch springs back on release; at density 3 the threshold is 150px, so a
                // 200px stretch loads and a 120px one only resets.
                if (mFooterPull > 0) {
                    boolean load = mFooterPull > mLoadMoreDelta;
                    mFooterPull = 0;
                    mFooterContent.setPadding(0, 0, 0, 0);
                    // A load still needs canLoadMore at release; otherwise updateFooter just
                    // restores the hint.
                    if (load && canLoadMore()) {
                        startLoadMore();
                    } else {
                        updateFooter();
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private boolean canLoadMore() {
        return mEnablePullLoad && mFooterLoadMoreEnabled && !mFooterHidden && !mPullLoading;
    }

    private void startLoadMore() {
        mPullLoading = true;
        updateFooter();
        if (mListener != null) {
            mListener.onLoadMore();
        }
    }

    private void updateFooter() {
        // Content shows only while pull-load is on and the footer is not hidden; the hint checks
        // loading first, then load-more disabled, then the stretch.
        mFooterContent.setVisibility(mEnablePullLoad && !mFooterHidden ? VISIBLE : GONE);
        mFooterProgress.setVisibility(mPullLoading ? VISIBLE : GONE);
        if (mPullLoading) {
            mFooterHint.setText("正在加载...");
        } else if (!mFooterLoadMoreEnabled) {
            mFooterHint.setText("没有更多了");
        } else if (mFooterPull > mLoadMoreDelta) {
            mFooterHint.setText("松开载入更多");
        } else {
            mFooterHint.setText("查看更多");
        }
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // Stores the caller's listener without replacing the list as the real scroll listener, so
        // the base class keeps calling the two methods below.
        mScrollListener = l;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mScrollListener != null) {
            mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
