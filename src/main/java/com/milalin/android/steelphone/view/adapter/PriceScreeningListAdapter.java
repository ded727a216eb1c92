/*
 * Builds one plain TextView row for each filter choice, creating the rows in code rather than
 * inflating them. A recycled row is reused as it is, and only its text is replaced. getItem hands
 * back the choice string at a given position.
 */
package com.milalin.android.steelphone.view.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.utils.ListUtils;

import java.util.List;

/**
 * Choices of one price filter (breed, spec, material or mill) in the filter popup, one row each.
 */
public class PriceScreeningListAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> list_title;

    public PriceScreeningListAdapter(Context context, List<String> list_title) {
        mContext = context;
        this.list_title = list_title;
    }

    @Override
    public int getCount() {
        // A list that ListUtils.isEmpty judges empty gives zero rows, so getView and getItem are
        // never called for it.
        return ListUtils.isEmpty(list_title) ? 0 : list_title.size();
    }

    @Override
    public String getItem(int position) {
        return list_title.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv_title;
        if (convertView == null) {
            tv_title = new TextView(mContext);
            // Converts 12 dp to pixels. At density 2.0, pad is 24 px and the left padding pad +
            // pad / 2 is 36 px, which gives the text a wider inset on the left.
            int pad = (int) (12 * mContext.getResources().getDisplayMetrics().density);
            tv_title.setPadding(pad + pad / 2, pad, pad, pad);
            tv_title.setGravity(Gravity.CENTER_VERTICAL);
            tv_title.setTextSize(15);
            tv_title.setTextColor(mContext.getResources().getColor(R.color.font_black));
            tv_title.setBackgroundResource(R.color.bg_white);
            convertView = tv_title;
        } else {
            // The list passes back only rows this adapter created, all TextViews of a single view
            // type, so the cast holds.
            tv_title = (TextView) convertView;
        }
        tv_title.setText(list_title.get(position));
        return convertView;
    }
}
