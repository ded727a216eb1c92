/*
 * Shows an array of saved search texts as plain TextView rows built in code, and resetData swaps
 * in a new array and redraws. A null array gives an empty list, and a recycled row only receives
 * new text.
 */
package com.milalin.android.steelphone.view.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.milalin.android.steelphone.R;

/**
 * Search history: one row per earlier search text, newest first as given.
 */
public class SeekAdapter extends BaseAdapter {

    private String[] saves;
    private Context mContext;

    public SeekAdapter(String[] saves, Context context) {
        this.saves = saves;
        this.mContext = context;
    }

    /**
     * Uses the new array as passed in, and the rows follow its order.
     */
    public void resetData(String[] saves) {
        this.saves = saves;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null array counts as no rows, so getItem and getView are never asked for an index.
        return saves == null ? 0 : saves.length;
    }

    @Override
    public String getItem(int position) {
        return saves[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv_text;
        if (convertView == null) {
            tv_text = new TextView(mContext);
            // Converts 12 dp to pixels. At density 3.0, the padding is 54 px on the left and 36 px
            // on the other sides.
            int pad = (int) (12 * mContext.getResources().getDisplayMetrics().density);
            tv_text.setPadding(pad + pad / 2, pad, pad, pad);
            tv_text.setGravity(Gravity.CENTER_VERTICAL);
            tv_text.setTextSize(15);
            tv_text.setTextColor(mContext.getResources().getColor(R.color.font_black));
            convertView = tv_text;
        } else {
            // The list returns only rows this adapter created, so the cast holds.
            tv_text = (TextView) convertView;
        }
        tv_text.setText(saves[position]);
        return convertView;
    }
}
