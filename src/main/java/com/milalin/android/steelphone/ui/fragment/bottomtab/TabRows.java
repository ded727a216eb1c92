/*
 * Replaces everything in a LinearLayout with one TextView per string, in list order. Each row has
 * 15sp body-coloured text and 12dp padding on all four sides, and both bottom tabs use it. Because
 * the old rows are removed first, an empty list leaves the layout empty.
 */
package com.milalin.android.steelphone.ui.fragment.bottomtab;

import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milalin.android.steelphone.R;

import java.util.List;

/**
 * 底部 tab 页的列表：每行一条文字，替换掉原来的行
 */
final class TabRows {

    private TabRows() {
    }

    static void show(LinearLayout rows, List<String> lines) {
        rows.removeAllViews();
        // Converts 12dp to pixels for this screen. At density 2.0 it gives 24px; the int cast
        // drops any fraction.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, rows.getResources().getDisplayMetrics());
        for (String line : lines) {
            TextView row = new TextView(rows.getContext());
            row.setText(line);
            row.setTextSize(15);
            row.setTextColor(rows.getResources().getColor(R.color.font_text_body));
            row.setPadding(padding, padding, padding, padding);
            rows.addView(row);
        }
    }
}
