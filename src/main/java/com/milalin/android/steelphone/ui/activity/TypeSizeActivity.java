/*
 * Shows the four text-size radio buttons with the saved size checked, then saves the tapped size
 * and closes. SIZES and BUTTONS are parallel arrays: index i pairs a zoom value with its radio
 * button. Reading maps the stored value to a button, and writing maps the checked button back to a
 * value.
 */
package com.milalin.android.steelphone.ui.activity;

import android.view.View;
import android.widget.RadioGroup;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.ui.view.BrowserLayout;
import com.milalin.android.steelphone.utils.SharedPrefUtils;
import com.milalin.android.steelphone.utils.SpUtils;

/**
 * 字体大小, opened from the settings screen: the article pages' four text sizes, the current one
 * checked. Choosing one keeps it under the "typesize" preference and closes the screen.
 */
public class TypeSizeActivity extends BaseActivity {

    /**
     * Must keep the same length and order as BUTTONS; e.g. index 2 pairs TEXT_ZOOM_LARGE with
     * R.id.rb_large.
     */
    private static final int[] SIZES = {BrowserLayout.TEXT_ZOOM_SMALL, BrowserLayout.TEXT_ZOOM_NORMAL,
            BrowserLayout.TEXT_ZOOM_LARGE, BrowserLayout.TEXT_ZOOM_HUGE};
    private static final int[] BUTTONS = {R.id.rb_small, R.id.rb_normal, R.id.rb_large, R.id.rb_huge};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_typesize;
    }

    @Override
    protected void initViews() {
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RadioGroup group = (RadioGroup) findViewById(R.id.rg_typesize);
        // The fallback applies when nothing is stored yet; a stored value equal to no SIZES entry
        // leaves every button unchecked.
        int current = SpUtils.getInt(mContext, "com.milalin.android.steelphone.typesize", BrowserLayout.NORMAL);
        for (int i = 0; i < SIZES.length; i++) {
            if (SIZES[i] == current) {
                group.check(BUTTONS[i]);
            }
        }
        // Attached only after the initial check, so restoring the saved state neither writes it
        // again nor finishes the screen.
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                for (int i = 0; i < BUTTONS.length; i++) {
                    if (BUTTONS[i] == checkedId) {
                        SharedPrefUtils.putInt(mContext, "com.milalin.android.steelphone.typesize", SIZES[i]);
                    }
                }
                // Runs whatever checkedId arrives; an id matching no button closes the screen
                // without writing anything.
                finish();
            }
        });
    }
}
