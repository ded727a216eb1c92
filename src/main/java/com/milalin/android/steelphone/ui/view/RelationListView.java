/*
 * ListView that mirrors every touch event it receives onto a linked RelationListView so that two
 * lists scroll together, and that sizes its width from its rows when the parent gives only an
 * upper bound. Links are one-way: each list must be handed the other through setRelatedListView
 * for both to follow each other.
 */
package com.milalin.android.steelphone.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

public class RelationListView extends ListView {

    /**
     * Partner list; while null, touches are handled only by this list.
     */
    private RelationListView mListView;

    public RelationListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RelationListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 需要联动的ListView要全部显示所以这里设置受影响的listview等同于其子里面所展示的宽和高
        int height = this.getMeasuredHeight();

        // 这一步是获取子view的宽度
        // 子容器是并列关系，所以父容器的宽度=max(子容器宽度)
        int widthSpecSize = 0;
        int mode = MeasureSpec.getMode(widthMeasureSpec);
        int widtetSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        // Example: EXACTLY 500 gives 500; AT_MOST 500 with rows measuring 300 and 420 gives 420;
        // UNSPECIFIED gives 0.
        if (mode == MeasureSpec.EXACTLY) {
            // Parent has told us how big to be. So be it.
            widthSpecSize = widtetSpecSize;
        } else if (mode == MeasureSpec.AT_MOST) {
            // Use the widest child.
            int maxWidth = 0;
            // getChildCount covers only the rows currently laid out, so with no rows yet attached
            // the width comes out as 0.
            int childCount = this.getChildCount();
            for (int j = 0; j < childCount; j++) {
                View childView = this.getChildAt(j);
                measureChild(childView, widthMeasureSpec, heightMeasureSpec);// 计算子容器大小
                int childViewW = childView.getMeasuredWidth();
                maxWidth = Math.max(maxWidth, childViewW);
            }
            widthSpecSize = maxWidth;
        } else {
            widthSpecSize = 0;
        }
        // Height keeps the value super.onMeasure computed; only the width is replaced.
        setMeasuredDimension(widthSpecSize, height); // 设置父容器宽高
    }

    public void setRelatedListView(RelationListView listView) {
        mListView = listView;
    }

    /**
     * Calls the ListView handler directly instead of onTouchEvent, so a mirrored event is not
     * passed back to the partner; with two lists linked to each other this stops endless
     * back-and-forth forwarding.
     */
    public void onTouch(MotionEvent ev) {
        super.onTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The partner receives the event with this list's coordinates, unchanged.
        if (mListView != null) {
            mListView.onTouch(ev);
        }
        return super.onTouchEvent(ev);
    }
}
