package com.milalin.android.steelphone.view.ui;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.milalin.android.steelphone.utils.PreferencesUtils;
import com.milalin.android.steelphone.view.activity.MainActivity;

/**
 * Full-screen guide page laid over the index screen. A tap anywhere closes it and records it as
 * seen, as the back key does in MainActivity. It takes no focus, so the back key still reaches
 * the activity.
 * <p>
 * It wraps its PopupWindow rather than extending it: PopupWindow also has
 * showAtLocation(IBinder, ...), which makes showAtLocation(findViewById(..), ...) ambiguous.
 */
public class FloatingPagePopupwindow {

    private final PopupWindow window;

    public FloatingPagePopupwindow(final Activity context, int layoutId) {
        window = new PopupWindow(LayoutInflater.from(context).inflate(layoutId, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setBackgroundDrawable(new ColorDrawable(0x99000000));
        window.setFocusable(false);
        window.getContentView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreferencesUtils.putString(context, "com.milalin.android.steelphone.floatingpage",
                        MainActivity.floatingpageVersion);
                window.dismiss();
            }
        });
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        window.showAtLocation(parent, gravity, x, y);
    }

    public boolean isShowing() {
        return window.isShowing();
    }

    public void dismiss() {
        window.dismiss();
    }
}
