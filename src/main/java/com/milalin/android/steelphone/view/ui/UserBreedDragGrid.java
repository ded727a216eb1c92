/*
 * Adds long-press drag-and-drop to a grid whose adapter is a UserDragAdapter. The long-press
 * listener turns on delete mode and calls startDrag, which copies the item into a bitmap and hides
 * it. While that bitmap is non-null, onTouchEvent swaps adapter items as the finger crosses
 * positions, and dispatchDraw paints the copy under the finger. Up or cancel calls stopDrag, which
 * shows the items again. Touch coordinates live in fields because the long-press callback gets no
 * event of its own.
 */
package com.milalin.android.steelphone.view.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.milalin.android.steelphone.view.adapter.UserDragAdapter;
import com.milalin.android.steelphone.view.interview.IDragGridViewInterface;

/**
 * Grid of the user's breeds, sized to all its rows. A long press switches the screen to delete
 * mode (delete crosses shown, breed chooser hidden) and picks the breed up: it follows the finger
 * and the breeds it passes over move aside. The first two breeds are fixed and neither move nor
 * can be passed.
 */
public class UserBreedDragGrid extends GridView {

    /**
     * Positions below this (0 and 1) can neither start a drag nor be swapped with.
     */
    private static final int FIXED_COUNT = 2;

    private IDragGridViewInterface mScreen;
    /**
     * A non-null bitmap is the only signal that a drag is in progress.
     */
    private Bitmap mDragBitmap;
    private int mDragPosition = INVALID_POSITION;
    private int mOffsetX, mOffsetY; // finger position inside the picked-up item
    /**
     * Last touch point in grid coordinates, set on each down and on every event during a drag.
     */
    private int mTouchX, mTouchY;

    public UserBreedDragGrid(Context context) {
        super(context);
        init();
    }

    public UserBreedDragGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public UserBreedDragGrid(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // With any other adapter the long press is not consumed and nothing changes.
                if (!(getAdapter() instanceof UserDragAdapter)) {
                    return false;
                }
                UserDragAdapter adapter = (UserDragAdapter) getAdapter();
                // Only the first long press switches delete mode on and hides the chooser; later
                // presses skip this.
                if (!adapter.getVisibleCross()) {
                    adapter.setVisibleCross(true);
                    if (mScreen != null) {
                        mScreen.setChooseLayoutVisible(false);
                    }
                }
                // A long press on a fixed item still enables delete mode but picks nothing up; the
                // press is consumed either way.
                if (position >= FIXED_COUNT) {
                    startDrag(view, position);
                }
                return true;
            }
        });
    }

    /** The screen that is told when delete mode starts. */
    public void setOnLongClickListener(IDragGridViewInterface screen) {
        // Only stores the screen; this overload of setOnLongClickListener registers no listener.
        mScreen = screen;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with a huge size makes the GridView measure every row instead of scrolling.
        // Shifting right by 2 keeps the value inside MeasureSpec's 30-bit size field.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    private void startDrag(View item, int position) {
        // Bitmap.createBitmap rejects a zero width or height, hence the minimum of 1.
        mDragBitmap = Bitmap.createBitmap(Math.max(item.getWidth(), 1), Math.max(item.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        item.draw(new Canvas(mDragBitmap));
        // The offset keeps the finger's grip on the copy. Touch (130, 90) on an item at (100, 60)
        // gives (30, 30), so the copy is drawn 30 px left of and above the finger.
        mOffsetX = mTouchX - item.getLeft();
        mOffsetY = mTouchY - item.getTop();
        mDragPosition = position;
        // Hiding the real item leaves only the floating copy visible.
        item.setVisibility(INVISIBLE);
        ((UserDragAdapter) getAdapter()).setShowDropItem(false);
        // Keeps a scrolling parent from taking the move events mid-drag.
        getParent().requestDisallowInterceptTouchEvent(true);
        invalidate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The down point is recorded here because a child may handle the touch, so onTouchEvent
        // might never see the down. The long-press callback relies on these values.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mTouchX = (int) ev.getX();
            mTouchY = (int) ev.getY();
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Without a drag the grid behaves normally, apart from noting where the down landed.
        if (mDragBitmap == null) {
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                mTouchX = (int) ev.getX();
                mTouchY = (int) ev.getY();
            }
            return super.onTouchEvent(ev);
        }
        mTouchX = (int) ev.getX();
        mTouchY = (int) ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // pointToPosition returns INVALID_POSITION over gaps. After a swap the dragged
                // index follows the item, so the next swap starts from there. Dragging from 4 onto
                // 2 calls exchange(4, 2) and sets the position to 2; moving on over 1 does
                // nothing.
                int target = pointToPosition(mTouchX, mTouchY);
                if (target != INVALID_POSITION && target >= FIXED_COUNT && target != mDragPosition) {
                    ((UserDragAdapter) getAdapter()).exchange(mDragPosition, target);
                    mDragPosition = target;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                stopDrag();
                // Ends the grid's own touch handling, which was left waiting after the long press.
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.onTouchEvent(cancel);
                cancel.recycle();
                break;
            default:
                break;
        }
        // Every event is consumed while dragging.
        return true;
    }

    private void stopDrag() {
        // Clearing the bitmap first ends the drag for dispatchDraw and onTouchEvent.
        mDragBitmap = null;
        mDragPosition = INVALID_POSITION;
        UserDragAdapter adapter = (UserDragAdapter) getAdapter();
        adapter.setShowDropItem(true);
        // Child views are reused, so the one hidden in startDrag stays invisible unless it is
        // shown again here.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(VISIBLE);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn after the children so the dragged copy sits on top.
        super.dispatchDraw(canvas);
        if (mDragBitmap != null) {
            canvas.drawBitmap(mDragBitmap, mTouchX - mOffsetX, mTouchY - mOffsetY, null);
        }
    }
}
