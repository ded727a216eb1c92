package com.milalin.android.steelphone.view.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Root layout that tells from its own height changes whether the soft keyboard is showing: the
 * window shrinks by more than a quarter of its height when the keyboard opens.
 */
public class CustomRelativeLayoutView extends RelativeLayout {

    private boolean inputType = false;
    private CustomRelativeListen mListen;

    public CustomRelativeLayoutView(Context context) {
        super(context);
    }

    public CustomRelativeLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRelativeLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface CustomRelativeListen {
        /** Called after every height change; read isInputType() for the keyboard state. */
        void isVisible();
    }

    public void setInputTypeListen(CustomRelativeListen listen) {
        mListen = listen;
    }

    /** @return true while the soft keyboard is showing */
    public boolean isInputType() {
        return inputType;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (oldh == 0 || h == oldh) {
            return;
        }
        if (oldh - h > oldh / 4) {
            inputType = true;
        } else if (h - oldh > h / 4) {
            inputType = false;
        }
        if (mListen != null) {
            mListen.isVisible();
        }
    }
}
