/*
 * Shows a list of strings as item_ui_articlerow rows in a ListView, filling only the title text
 * and reusing recycled rows.
 */
package com.milalin.android.steelphone.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.milalin.android.steelphone.R;

import java.util.List;

/**
 * 搜搜百科词条adapter: one row per entry; CyclopediaFragment hands it no list yet (no rows).
 */
public class CyclopediadataAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<String> list;

    public CyclopediadataAdapter(Context context, List<String> list) {
        inflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        // The count is null-safe, so the adapter can be created before any list exists.
        return list != null ? list.size() : 0;
    }

    @Override
    public String getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused; only the title is rewritten, so tv_row_time keeps whatever
        // text the layout defines.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_ui_articlerow, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_row_title)).setText(list.get(position));
        return convertView;
    }
}
