/*
 * Shows member entries in a ListView with one item_ui_articlerow row each: the member's name as
 * the title, and the city, main industries and telephone joined by two spaces as the second line.
 * The adapter holds the caller's list itself. upData swaps in another list and redraws, and every
 * other method reads whichever list is current.
 */
package com.milalin.android.steelphone.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.bean.MembersEntity;

import java.util.List;

/**
 * 黄页列表adapter: one row per dealer, its name over its city, breeds and telephone.
 */
public class YellowAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<MembersEntity.MembersBean> list;

    public YellowAdapter(Context context, List<MembersEntity.MembersBean> list) {
        inflater = LayoutInflater.from(context);
        this.list = list;
    }

    /**
     * Replaces the held reference rather than copying, then tells the ListView to re-query count
     * and rows.
     */
    public void upData(List<MembersEntity.MembersBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public MembersEntity.MembersBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just its position, so ids don't follow an entry when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is, and both texts are overwritten below.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_ui_articlerow, parent, false);
        }
        MembersEntity.MembersBean item = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_row_title)).setText(item.getMemberName());
        ((TextView) convertView.findViewById(R.id.tv_row_time)).setText(
                item.getCity() + "  " + item.getMainIndustrys() + "  " + item.getTel());
        return convertView;
    }
}
