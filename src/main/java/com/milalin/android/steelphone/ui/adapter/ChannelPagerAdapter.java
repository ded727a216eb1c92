/*
 * Feeds a ViewPager one LiveFragment per ChannelsBean, built from the channel's id and name, and
 * supplies custom tab views showing the channel name. A state adapter may drop off-screen pages
 * and call getItem again for them, so each call builds a fresh fragment.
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
 * 资讯频道的vp管理器: one page per channel, each listing that channel's articles.
 */
public class ChannelPagerAdapter extends FragmentStatePagerAdapter {

    private Context mContext;
    /**
     * May be null, in which case the pager shows no pages; getItem and getPageTitle are only asked
     * for positions below getCount.
     */
    private List<ChannelsBean> channels;

    public ChannelPagerAdapter(FragmentManager fragmentManager, Context context, List<ChannelsBean> list) {
        super(fragmentManager);
        mContext = context;
        channels = list;
    }

    /** The sub-channels of a breed's channel; their own ids list their articles. */
    public ChannelPagerAdapter(FragmentManager fragmentManager, Context context, List<ChannelsBean> list, String breedId) {
        // breedId is not kept; pages are built exactly as with the three-argument constructor.
        this(fragmentManager, context, list);
    }

    @Override
    public Fragment getItem(int position) {
        return LiveFragment.newInstance(channels.get(position).getId(), channels.get(position).getName());
    }

    @Override
    public int getCount() {
        return channels != null ? channels.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return channels.get(position).getName();
    }

    /** The first tab starts in bg_red, as the screens' tab listener colours a selected one. */
    public View getTabView(int position) {
        // Inflated with no parent, so the root's layout parameters from the XML are not applied.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_tab, null);
        TextView tv = (TextView) view.findViewById(R.id.tv_tab);
        tv.setText(getPageTitle(position));
        // Tabs other than the first keep the layout's default text colour.
        if (position == 0) {
            tv.setTextColor(mContext.getResources().getColor(R.color.bg_red));
        }
        return view;
    }
}
