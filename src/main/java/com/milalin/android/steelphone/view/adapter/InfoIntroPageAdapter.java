package com.milalin.android.steelphone.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the message and fast-buy management screens, one per fragment of the list.
 */
public class InfoIntroPageAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    public InfoIntroPageAdapter(FragmentManager fm, List<Fragment> fragments) {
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
