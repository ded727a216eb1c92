/*
 * Supplies a two-page pager whose pages are fragments built from the same channel id and breed
 * name, with titles from a fixed two-entry array. getCount and getPageTitle both read that array,
 * so adding a page means extending the array and the getItem branch together.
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
import com.milalin.android.steelphone.ui.fragment.GqLeftFragment;
import com.milalin.android.steelphone.ui.fragment.GqRightFragment;

public class GqPageAdapter extends FragmentPagerAdapter {

    private Context mContext;
    private String[] title = new String[]{"求购", "供应"};
    private String channelId;
    private String breedName;

    public GqPageAdapter(FragmentManager fm, Context context, String id, String name) {
        super(fm);
        mContext = context;
        channelId = id;
        breedName = name;
    }

    @Override
    public Fragment getItem(int position) {
        // Position 1 yields GqLeftFragment and every other position, in practice 0, yields
        // GqRightFragment; both get the constructor's channel id and breed name.
        return position == 1 ? GqLeftFragment.newInstance(channelId, breedName) : GqRightFragment.newInstance(channelId, breedName);
    }

    @Override
    public int getCount() {
        return title.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return title[position];
    }

    /**
     * Only position 0 gets the bg_red text colour, so the first tab looks selected when the tabs
     * are built; this method never changes it afterwards.
     */
    public View getTabView(int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_tab, null);
        TextView tv = (TextView) view.findViewById(R.id.tv_tab);
        tv.setText(getPageTitle(position));
        if (position == 0) {
            tv.setTextColor(mContext.getResources().getColor(R.color.bg_red));
        }
        return view;
    }
}
