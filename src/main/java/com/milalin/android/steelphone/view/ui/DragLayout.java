/*
 * ViewDragHelper moves the content child horizontally between 0 and mRange, which is 60% of the
 * width. Each move updates mMainLeft, shifts the menu, recomputes the status and then notifies the
 * listener. open() and close() animate through the same helper, with computeScroll advancing each
 * frame. onLayout re-applies mMainLeft so that a layout pass keeps the content where it was
 * dragged.
 */
package com.milalin.android.steelphone.view.ui;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Side-menu layout: the first child is the menu, the second the main content. Dragging the
 * content right (from the left edge, or anywhere while the menu is open) uncovers the menu.
 */
public class DragLayout extends FrameLayout {

    public enum Status {
        Drag, Open, Close
    }

    public interface DragListener {
        void onOpen();

        void onClose();

        /** @param percent how far the menu is open, 0.0 (closed) to 1.0 (open) */
        void onDrag(float percent);
    }

    private final ViewDragHelper mDragHelper;
    /**
     * The width of the left-edge strip, 30 dp in pixels (90 px at density 3.0), inside which a
     * touch may start opening a closed menu.
     */
    private final int mEdgeSize;
    private View mMenu;
    private View mMain;
    /**
     * The content's largest left offset. It stays 0 until the first size change, which keeps the
     * drag percent at 0.
     */
    private int mRange;
    /**
     * Kept separately because a layout pass would otherwise put the content back at offset 0.
     */
    private int mMainLeft;
    /**
     * Set on each ACTION_DOWN and held for the rest of that gesture.
     */
    private boolean mFromEdge;
    private Status mStatus = Status.Close;
    private DragListener mListener;

    public DragLayout(Context context) {
        this(context, null);
    }

    public DragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mEdgeSize = (int) (30 * context.getResources().getDisplayMetrics().density);
        mDragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                return child == mMain;
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                return mRange;
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                // Keeps the content between closed (0) and open (mRange), so dragging left past 0
                // stops at 0.
                return Math.max(0, Math.min(left, mRange));
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                mMainLeft = left;
                dispatchDrag();
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                boolean open;
                // A fling decides by its direction. Without horizontal speed the position decides:
                // with mRange 600, a release at 301 opens and one at 300 closes.
                if (xvel > 0) {
                    open = true;
                } else if (xvel < 0) {
                    open = false;
                } else if (mStatus == Status.Open && mMainLeft == mRange) {
                    open = false; // a tap on the uncovered content closes the menu
                } else {
                    open = mMainLeft > mRange / 2;
                }
                // Returns true while the content still has to move. The invalidation starts the
                // frames in which computeScroll carries the slide on.
                if (mDragHelper.settleCapturedViewAt(open ? mRange : 0, 0)) {
                    ViewCompat.postInvalidateOnAnimation(DragLayout.this);
                }
            }
        });
    }

    public void setDragListener(DragListener listener) {
        mListener = listener;
    }

    public Status getStatus() {
        return mStatus;
    }

    public void open() {
        // Does nothing until onFinishInflate has found the content. Listener calls come from the
        // position changes made during the slide.
        if (mMain != null && mDragHelper.smoothSlideViewTo(mMain, mRange, 0)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    public void close() {
        if (mMain != null && mDragHelper.smoothSlideViewTo(mMain, 0, 0)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mMenu = getChildAt(0);
        mMain = getChildAt(1);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // For example, a 1080 px wide layout gives mRange 648, so the open content keeps 432 px
        // visible at the right.
        mRange = (int) (w * 0.6f);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mMain != null) {
            mMain.offsetLeftAndRight(mMainLeft - mMain.getLeft());
        }
        if (mMenu != null) {
            // Recomputed here as well, so the menu matches a new mRange even before any drag.
            applyMenuOffset();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mMain == null) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mFromEdge = ev.getX() < mEdgeSize;
        }
        // A closed menu opens only from the left edge, so the content's own horizontal
        // scrollers (banners, breed list) keep their drags.
        if (mStatus == Status.Close && !mFromEdge) {
            return false;
        }
        // While the menu is open, every touch on the uncovered content is taken from the children.
        // The helper still sees the event so it can capture a drag, and a plain tap ends in
        // onViewReleased, which closes the menu.
        if (mStatus == Status.Open && ev.getX() >= mMainLeft) {
            mDragHelper.shouldInterceptTouchEvent(ev);
            return true;
        }
        return mDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mMain == null) {
            return false;
        }
        mDragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private void dispatchDrag() {
        applyMenuOffset();
        // For example, mRange 600 and mMainLeft 150 give a percent of 0.25.
        float percent = mRange == 0 ? 0 : mMainLeft / (float) mRange;
        Status last = mStatus;
        if (mMainLeft == 0) {
            mStatus = Status.Close;
        } else if (mMainLeft == mRange) {
            mStatus = Status.Open;
        } else {
            mStatus = Status.Drag;
        }
        if (mListener == null) {
            return;
        }
        mListener.onDrag(percent);
        // onDrag fires on every move, but onOpen and onClose fire only when the status first
        // becomes Open or Close.
        if (last != mStatus && mStatus == Status.Close) {
            mListener.onClose();
        } else if (last != mStatus && mStatus == Status.Open) {
            mListener.onOpen();
        }
    }

    /** The menu slides in from a third of its width to the left as the content moves away. */
    private void applyMenuOffset() {
        float percent = mRange == 0 ? 0 : mMainLeft / (float) mRange;
        // With mRange 600, the menu sits at -200 px when closed, -100 px at half open, and 0 when
        // fully open.
        mMenu.setTranslationX(-mRange / 3f * (1 - percent));
    }
}
