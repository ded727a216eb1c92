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
 */
public class FloatingPagePopupwindow extends PopupWindow {

    public FloatingPagePopupwindow(final Activity context, int layoutId) {
        super(LayoutInflater.from(context).inflate(layoutId, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(0x99000000));
        setFocusable(false);
        getContentView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreferencesUtils.putString(context, "com.milalin.android.steelphone.floatingpage",
                        MainActivity.floatingpageVersion);
                dismiss();
            }
        });
    }
}
