/*
 * Gives the encyclopedia pager one page per SouSouChannelEntity channel, using the channel name as
 * the tab title and in a custom tab view. Every page is a fresh CyclopediaFragment made with no
 * arguments, so pages differ only by their tab title.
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
import com.milalin.android.steelphone.bean.SouSouChannelEntity;
import com.milalin.android.steelphone.ui.fragment.CyclopediaFragment;

import java.util.List;

/**
 * 搜搜百科的vp管理器: one tab and one CyclopediaFragment page per channel.
 */
public class CyclopediaAdapter extends FragmentStatePagerAdapter {

    private Context mContext;
    private List<SouSouChannelEntity.Channels> channels;

    public CyclopediaAdapter(Context context, FragmentManager fragmentManager, List<SouSouChannelEntity.Channels> list) {
        super(fragmentManager);
        mContext = context;
        channels = list;
    }

    @Override
    public Fragment getItem(int position) {
        return CyclopediaFragment.newInstance();
    }

    @Override
    public int getCount() {
        // A null channel list yields zero pages, so the title lookups below are never reached.
        return channels != null ? channels.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return channels.get(position).getName();
    }

    public View getTabView(int position) {
        // Inflated without a parent; only the first tab is set to bg_red, and the rest keep the
        // layout's colour.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_tab, null);
        TextView tv = (TextView) view.findViewById(R.id.tv_tab);
        tv.setText(getPageTitle(position));
        if (position == 0) {
            tv.setTextColor(mContext.getResources().getColor(R.color.bg_red));
        }
        return view;
    }
}
