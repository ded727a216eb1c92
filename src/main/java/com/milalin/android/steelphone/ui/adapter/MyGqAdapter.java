/*
 * Pages a list of MyGqListFragment instances that differ only in the status code each one is
 * given, with one tab per entry in the title array and the first tab coloured bg_red.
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
import com.milalin.android.steelphone.ui.fragment.MyGqListFragment;

/**
 * 我的供求页面按审核状态分页的适配器
 */

public class MyGqAdapter extends FragmentStatePagerAdapter {

    private String[] title = new String[]{"已通过", "待审核", "未通过", "收藏"};
    /**
     * Parallel to title: page i is labelled title[i] and loads status[i], e.g. the second tab
     * loads "0" and the last loads "-1". Both arrays must keep the same length because the count
     * comes from title alone.
     */
    private String[] status = new String[]{"1", "0", "2", "-1"};
    private Context mContext;

    public MyGqAdapter(FragmentManager fm, Context context) {
        super(fm);
        mContext = context;
    }

    @Override
    public Fragment getItem(int position) {
        return MyGqListFragment.newInstance(status[position]);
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
