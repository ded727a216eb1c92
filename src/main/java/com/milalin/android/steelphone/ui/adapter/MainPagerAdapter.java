/*
 * Serves a caller-owned fragment list to a ViewPager. Each page's id comes from the fragment's
 * class and its rank among earlier fragments of the same class.
 */
package com.milalin.android.steelphone.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 首页底部各 tab 的页面；每个页面的 id 跟着页面走（不是位置），在列表中间插入页面后，原来的页面仍找得到
 */
public class MainPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;

    public MainPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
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
    public long getItemId(int position) {
        // The id packs the class name's hash into the high 32 bits and the count of earlier
        // same-class fragments into the low 32. E.g. for [A, B, A], position 2 gets hash(A) in the
        // high half and 1 in the low.
        Class<?> type = fragments.get(position).getClass();
        int sameTypeBefore = 0;
        for (int i = 0; i < position; i++) {
            if (fragments.get(i).getClass() == type) {
                sameTypeBefore++;
            }
        }
        // The cast before shifting matters: Java masks int shift counts to five bits, so an int
        // shifted by 32 comes back unchanged.
        return ((long) type.getName().hashCode() << 32) | sameTypeBefore;
    }
}
