package com.milalin.android.steelphone.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the information screen and of the banner pager, one per fragment of the list. The list is read live, so fragments added before the adapter is set on the pager show.
 */
public class InfoFragmentAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    public InfoFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }
}
