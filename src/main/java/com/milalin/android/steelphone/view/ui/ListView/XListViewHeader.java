package com.milalin.android.steelphone.view.ui.ListView;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Pull-to-refresh header shared by XListView and ExpandXListView: a hint, the last refresh time
 * and a spinner, shown as far as the list is pulled down. It also keeps the pull state: onPull
 * while the finger drags at the top, onRelease when it lifts.
 */
class XListViewHeader extends LinearLayout {

    /** The drag distance counts this much less than the finger's movement. */
    private static final float OFFSET_RADIO = 1.8f;

    private final int mContentHeight;
    /** Holds the visible height: a list row of height 0 would be measured at its full content. */
    private final LinearLayout mContainer;
    private final TextView mHint;
    private final TextView mTime;
    private final ProgressBar mProgress;
    private boolean mRefreshing;
    private ValueAnimator mAnimator;

    XListViewHeader(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        mContentHeight = (int) (60 * density);
        setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mContainer = new LinearLayout(context);
        mContainer.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        addView(mContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));

        LinearLayout content = new LinearLayout(context);
        content.setGravity(Gravity.CENTER);
        mProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        mProgress.setVisibility(GONE);
        content.addView(mProgress);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setGravity(Gravity.CENTER);
        texts.setPadding((int) (10 * density), 0, 0, 0);
        mHint = new TextView(context);
        mHint.setTextColor(Color.GRAY);
        mHint.setTextSize(14);
        mTime = new TextView(context);
        mTime.setTextColor(Color.GRAY);
        mTime.setTextSize(12);
        mTime.setVisibility(GONE);
        texts.addView(mHint);
        texts.addView(mTime);
        content.addView(texts);
        mContainer.addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mContentHeight));
        showHint();
    }

    void setTime(String time) {
        mTime.setText("最近更新：" + time);
        mTime.setVisibility(VISIBLE);
    }

    boolean isRefreshing() {
        return mRefreshing;
    }

    int getVisibleHeight() {
        return mContainer.getLayoutParams().height;
    }

    /** Follows a downward (dy > 0) or upward finger movement at the top of the list. */
    void onPull(float dy) {
        cancelAnimator();
        setVisibleHeight((int) (getVisibleHeight() + dy / OFFSET_RADIO));
        showHint();
    }

    /** @return true when the pull went far enough to start a refresh */
    boolean onRelease() {
        boolean start = !mRefreshing && getVisibleHeight() > mContentHeight;
        if (start) {
            mRefreshing = true;
            showHint();
        }
        animateTo(mRefreshing ? mContentHeight : 0);
        return start;
    }

    void stopRefresh() {
        if (mRefreshing) {
            mRefreshing = false;
            showHint();
            animateTo(0);
        }
    }

    private void showHint() {
        mProgress.setVisibility(mRefreshing ? VISIBLE : GONE);
        if (mRefreshing) {
            mHint.setText("正在加载...");
        } else if (getVisibleHeight() > mContentHeight) {
            mHint.setText("松开刷新数据");
        } else {
            mHint.setText("下拉刷新");
        }
    }

    private void setVisibleHeight(int height) {
        ViewGroup.LayoutParams lp = mContainer.getLayoutParams();
        lp.height = Math.max(height, 0);
        mContainer.setLayoutParams(lp);
    }

    private void animateTo(int height) {
        cancelAnimator();
        mAnimator = ValueAnimator.ofInt(getVisibleHeight(), height);
        mAnimator.setDuration(250);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setVisibleHeight((Integer) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }

    private void cancelAnimator() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
    }
}
