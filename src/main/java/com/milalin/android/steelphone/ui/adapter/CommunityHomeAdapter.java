/*
 * Supplies a two-page pager from a fragment list the caller builds, titled from TITLES, plus
 * custom tab views. A fragment pager keeps the fragments it creates, so getItem simply hands back
 * the caller's instances.
 */
package com.milalin.android.steelphone.ui.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.milalin.android.steelphone.R;

import java.util.List;

/**
 * 社区首页的两页: all threads and the digest (精华) threads, each tab a layout_tab view.
 */
public class CommunityHomeAdapter extends FragmentPagerAdapter {

    /**
     * Indexed by position, so fragments must hold at most two items, or getPageTitle and
     * getTabView throw ArrayIndexOutOfBoundsException.
     */
    private static final String[] TITLES = {"全部", "精华"};
    private Context context;
    private List<Fragment> fragments;

    public CommunityHomeAdapter(FragmentManager fm, Context context, List<Fragment> fragments) {
        super(fm);
        this.context = context;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }

    public View getTabView(int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_tab, null);
        TextView tv = (TextView) view.findViewById(R.id.tv_tab);
        tv.setText(TITLES[position]);
        // Both colours are set explicitly, so every tab starts in a known state: red for the first
        // tab, body colour for the second.
        tv.setTextColor(context.getResources().getColor(position == 0 ? R.color.bg_red : R.color.font_text_body));
        return view;
    }
}
