/*
 * Backs a looping top banner in which each page is a MainTopBannerFragment made from the picture
 * of one entry in the entity's top ads. The page count is the size of the fragments list, which is
 * not otherwise read, so that list must not be longer than the ad list.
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

public class MainTopBannerAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragments = new ArrayList();
    private MainEntity entity;

    public MainTopBannerAdapter(FragmentManager fm, List<Fragment> fragments, MainEntity entity) {
        super(fm);
        this.fragments = fragments;
        this.entity = entity;
    }

    @Override
    public Fragment getItem(int position) {
        // The pager's position is passed through LoopViewPager.toRealPosition with getCount before
        // indexing; a null entity makes every page use an empty picture string.
        position = LoopViewPager.toRealPosition(position, getCount());
        return (entity != null) ? MainTopBannerFragment.newInstance(entity.getTopAdvs().get(position).getPic()) : MainTopBannerFragment.newInstance("");
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
