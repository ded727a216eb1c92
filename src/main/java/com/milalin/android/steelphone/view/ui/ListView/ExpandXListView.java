/*
 * Tracks finger movement in raw screen coordinates and feeds it to the shared header: each move at
 * the top of the list grows or shrinks the header, and lifting or cancelling asks the header
 * whether the pull went far enough. The header owns the refreshing state, so a new pull is ignored
 * while a refresh runs, until the caller's stopRefresh.
 */
package com.milalin.android.steelphone.view.ui.ListView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ExpandableListView;

/**
 * ExpandableListView with the pull-to-refresh header of XListView: pulling the top of the list
 * down past the header's height and letting go calls onRefresh; the caller ends it with
 * stopRefresh. It has no load-more footer.
 */
public class ExpandXListView extends ExpandableListView {

    private final XListViewHeader mHeader;
    private IXListViewListener mListener;
    private boolean mEnablePullRefresh = true;
    /**
     * Raw y of the previous event in the gesture, -1 while no gesture is being tracked.
     */
    private float mLastY = -1;

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    public ExpandXListView(Context context) {
        this(context, null);
    }

    public ExpandXListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHeader = new XListViewHeader(context);
        addHeaderView(mHeader);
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

    public void setRefreshTime(String time) {
        mHeader.setTime(time);
    }

    public void stopRefresh() {
        mHeader.stopRefresh();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A move with no recorded down starts tracking here, so its first delta is 0.
                if (mLastY == -1) {
                    mLastY = ev.getRawY();
                }
                float dy = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                if (mEnablePullRefresh && !mHeader.isRefreshing() && getFirstVisiblePosition() == 0
                        && (mHeader.getVisibleHeight() > 0 || dy > 0)) {
                    mHeader.onPull(dy);
                    // Keeps the header row at the top of the list while its height changes.
                    setSelection(0);
                }
                break;
            default:
                // Up, cancel and any other action end the pull; onRelease animates the header to
                // its resting height and returns true only when this release starts a refresh.
                mLastY = -1;
                if (mEnablePullRefresh && getFirstVisiblePosition() == 0 && mHeader.getVisibleHeight() > 0
                        && mHeader.onRelease() && mListener != null) {
                    mListener.onRefresh();
                }
                break;
        }
        // The base list still gets every event, so it scrolls and clicks as usual.
        return super.onTouchEvent(ev);
    }
}
