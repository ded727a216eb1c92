/*
 * Feeds a looping banner pager in which each page is a MainTopBannerFragment showing one top-ad
 * picture from the entity. The fragments list is used only for its size, which sets the page
 * count, so when an entity is present the ad list must be at least that long.
 */
package com.milalin.android.steelphone.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.milalin.android.steelphone.bean.MainEntity;
import com.milalin.android.steelphone.ui.fragment.MainTopBannerFragment;
import com.milalin.android.steelphone.ui.view.imbryk.viewPager.LoopViewPager;

import java.util.ArrayList;
import java.util.List;

public class MainMidBannerAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragments = new ArrayList();
    private MainEntity entity;

    public MainMidBannerAdapter(FragmentManager fm, List<Fragment> fragments, MainEntity entity) {
        super(fm);
        this.fragments = fragments;
        this.entity = entity;


    }

    @Override
    public Fragment getItem(int position) {
        // The raw pager position goes through LoopViewPager.toRealPosition with the page count
        // before the ads are indexed; with a null entity every page gets an empty picture string.
        position = LoopViewPager.toRealPosition(position, getCount());
        return (entity != null) ? MainTopBannerFragment.newInstance(entity.getTopAdvs().get(position).getPic()) : MainTopBannerFragment.newInstance("");
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
