/*
 * Pages through a list of LocalMedia items, one fragment per item built from that item's path; the
 * page count follows the list size, and no page has a title.
 */
package com.milalin.android.steelphone.ui.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.milalin.android.steelphone.ui.fragment.ImageselectFragemgt;
import com.milalin.android.steelphone.ui.view.imageselect.model.LocalMedia;

import java.util.List;

public class ImageselectAdapter extends FragmentPagerAdapter {
    private List<LocalMedia> images;

    private Context context;

    public ImageselectAdapter(Context context, FragmentManager fm, List<LocalMedia> images) {
        super(fm);
        this.context = context;
        this.images = images;
    }

    @Override
    public Fragment getItem(int position) {
        // The position must lie within 0..size-1 of the list, which is stored by reference, so
        // changes the caller makes to it change what later pages show.
        return ImageselectFragemgt.getInstance(images.get(position).getPath());
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return null;
    }
}
