/*
 * Builds one LiveFragment page per channel in the given list, passing the channel id and a display
 * name prefixed with "直播-", and uses the plain channel name as the tab title. As a
 * FragmentStatePagerAdapter it may destroy off-screen fragments and recreate them through getItem.
 */
package com.milalin.android.steelphone.ui.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.bean.ChannelsBean;
import com.milalin.android.steelphone.ui.fragment.LiveFragment;

import java.util.List;

/**
 * 直播的vp管理器
 */

public class LiveAdapter extends FragmentStatePagerAdapter {

    private Context mContext;
    List<ChannelsBean> list_channel;

    public LiveAdapter(FragmentManager fragmentManager, Context context, List<ChannelsBean> list) {
        super(fragmentManager);
        mContext = context;
        list_channel = list;
    }

    @Override
    public Fragment getItem(int position) {
        return LiveFragment.newInstance(list_channel.get(position).getId(), "直播-" + list_channel.get(position).getName());
    }

    @Override
    public int getCount() {
        // A null channel list yields zero pages.
        return (list_channel != null) ? list_channel.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return list_channel.get(position).getName();
    }

    /**
     * Inflates layout_tab without a parent, fills tv_tab with the channel name and colours only
     * the first tab bg_red.
     */
    public View getTabView(int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_tab, null);
        TextView tv = (TextView) view.findViewById(R.id.tv_tab);
        tv.setText(getPageTitle(position));
        if (position == 0) {
            tv.setTextColor(mContext.getResources().getColor(R.color.bg_red));
        }
        return view;
    }
}
