/*
 * Shows ChannelsBean names in cells built from the platform layout simple_list_item_1; update
 * swaps the list and redraws.
 */
package com.milalin.android.steelphone.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.milalin.android.steelphone.bean.ChannelsBean;

import java.util.List;

/**
 * The channels of one home-list breed, one grid cell each with the channel's name (MainAdapter's grid).
 */
public class MainCustomAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * May be null; getCount then reports zero cells, so getItem is never reached.
     */
    private List<ChannelsBean> channels;

    public MainCustomAdapter(Context mContext, List<ChannelsBean> channels) {
        this.mContext = mContext;
        this.channels = channels;
    }

    public void update(List<ChannelsBean> channels) {
        this.channels = channels;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return channels != null ? channels.size() : 0;
    }

    @Override
    public ChannelsBean getItem(int position) {
        return channels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            // The root of simple_list_item_1 is a TextView, which is why the cell itself is cast
            // below; recycled cells are reused and only their text changes.
            view = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) view).setText(getItem(position).getName());
        return view;
    }
}
