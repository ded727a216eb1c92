package com.milalin.android.steelphone.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Channel pages of the ferroalloy and scrap screens. The pages are replaced once the channel
 * list arrives (refreshFragment), so every page is rebuilt on a refresh.
 */
public class FerroalloysFragmentAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragments;

    public FerroalloysFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    public void refreshFragment(List<Fragment> fragments) {
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
