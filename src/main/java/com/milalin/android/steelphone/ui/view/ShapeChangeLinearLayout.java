/*
 * LinearLayout that reports its size changes to an IShapeChange listener: growing taller calls
 * isVisible(false), while a height that stays the same or shrinks calls isVisible(true). The
 * listener must be set through setInputTypeListen before the first layout pass, because
 * onSizeChanged calls it without checking for null.
 */
package com.milalin.android.steelphone.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ShapeChangeLinearLayout extends LinearLayout {

    public ShapeChangeLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ShapeChangeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShapeChangeLinearLayout(Context context) {
        super(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ShapeChangeLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    private boolean isInputType = false;
    private IShapeChange iShapeChange;

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // Example: going from 1200 to 700 high reports true, and 700 back to 1200 reports false.
        // The first pass has oldHeight 0, so any nonzero height counts as growth and reports
        // false; width plays no part.
        if (height > oldHeight) {
            iShapeChange.isVisible(false);
        } else {
            iShapeChange.isVisible(true);
        }
    }

    public boolean isInputType() {
        return isInputType;
    }

    public void setInputTypeListen(IShapeChange listen) {
        iShapeChange = listen;
    }

    public interface IShapeChange {
        void isVisible(boolean mark);
    }

}
