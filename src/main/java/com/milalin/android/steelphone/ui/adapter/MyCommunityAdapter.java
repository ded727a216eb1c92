/*
 * Sets up a three-page pager of community lists with titles from a three-entry array. getCount
 * uses that array's length, so the array and the getItem chain must list the pages in the same
 * order. getTabView inflates layout_tab for a position, sets its title and colours the first tab
 * bg_red.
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
import com.milalin.android.steelphone.ui.fragment.CommunityBbsPageFragment;
import com.milalin.android.steelphone.ui.fragment.CommunityFavoriteFragment;
import com.milalin.android.steelphone.ui.fragment.CommunityReplyPageFragment;

public class MyCommunityAdapter extends FragmentPagerAdapter {

    private Context mContext;
    private String[] title = new String[]{"帖子", "回帖", "收藏"};

    public MyCommunityAdapter(FragmentManager fm, Context mContext) {
        super(fm);
        this.mContext = mContext;
    }

    @Override
    public Fragment getItem(int position) {
        // Position 0 gives CommunityBbsPageFragment, 1 gives CommunityReplyPageFragment, and
        // anything else, in practice 2, gives CommunityFavoriteFragment; pages are normally
        // created once, since FragmentPagerAdapter keeps them in the manager.
        return position == 0 ? CommunityBbsPageFragment.newInstance() : position == 1 ? CommunityReplyPageFragment.newInstance() : CommunityFavoriteFragment.newInstance();
    }

    @Override
    public int getCount() {
        return title.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return title[position];
    }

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
