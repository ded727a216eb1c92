/*
 * RelativeLayout with the same listener contract as ShapeChangeLinearLayout but its own
 * IShapeChange interface, so listeners of the two classes are not interchangeable. It calls
 * isVisible(true) only when neither dimension grew, and isVisible(false) when width or height
 * increased; setInputTypeListen must run before the first layout.
 */
package com.milalin.android.steelphone.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ShapeChangeRelativeLayout extends RelativeLayout {

    public ShapeChangeRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ShapeChangeRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShapeChangeRelativeLayout(Context context) {
        super(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ShapeChangeRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    private boolean isInputType = false;
    private IShapeChange iShapeChange;

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // Example: 1080x1800 to 1080x1000 reports true, while 1080x1000 to 1920x1000 reports false
        // because the width grew. The first pass starts from 0x0, so any nonzero size reports
        // false.
        if (height <= oldHeight && width <= oldWidth) {
            iShapeChange.isVisible(true);
        } else {
            iShapeChange.isVisible(false);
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
