/*
 * Turns a list of ChannelsBean channels into pager pages and tab views: each channel's type picks
 * the fragment class, its id and name are passed along, and its name becomes the tab title. As a
 * FragmentStatePagerAdapter it may destroy off-screen page fragments and keep only their saved
 * state, so getItem can run again for the same position.
 */
package com.milalin.android.steelphone.ui.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.bean.ChannelsBean;
import com.milalin.android.steelphone.ui.fragment.SubjectFragment;
import com.milalin.android.steelphone.ui.fragment.article.ArticleListFragment;

import java.util.List;

/**
 * 首页-->资讯-->viewpager的适配器
 */

public class InformationAdapter extends FragmentStatePagerAdapter {

    private Context mContext;
    private List<ChannelsBean> channelsBeanList;

    public InformationAdapter(FragmentManager fragmentManager, Context context, List<ChannelsBean> list) {
        super(fragmentManager);
        mContext = context;
        channelsBeanList = list;
    }


    @Override
    public Fragment getItem(int position) {

        // Type "7" selects a SubjectFragment given id and name; any other type goes to
        // ArticleListFragment, which also gets the type and the name prefixed with "资讯-", e.g.
        // name "X" becomes "资讯-X".
        if (channelsBeanList.get(position).getType().equals("7")) {
            return SubjectFragment.newInstance(channelsBeanList.get(position).getId(), channelsBeanList.get(position).getName());
        } else {

            return ArticleListFragment.newInstance(channelsBeanList.get(position).getType(), channelsBeanList.get(position).getId(), "资讯-" + channelsBeanList.get(position).getName(), true);
        }
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so an adapter built with null gives an empty pager
        // instead of failing here.
        return channelsBeanList != null ? channelsBeanList.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return channelsBeanList.get(position).getName();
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
