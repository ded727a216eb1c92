/*
 * Provides a fixed two-page pager in which position 0 is MessageLeftFragment and any other
 * position is MessageRightFragment, with titles from a two-entry array. getTabView builds each
 * tab's custom view from the same titles and highlights only the first with bg_red.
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
import com.milalin.android.steelphone.ui.fragment.MessageLeftFragment;
import com.milalin.android.steelphone.ui.fragment.MessageRightFragment;

public class MessageAdapter extends FragmentPagerAdapter {

    private String[] title = new String[]{"我的短信", "短信定制"};
    private Context context;

    public MessageAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        // As a FragmentPagerAdapter, it is only asked for a page whose fragment is not already in
        // the FragmentManager, so each page is normally created once per pager.
        return position == 0 ? MessageLeftFragment.newInstance() : MessageRightFragment.newInstance();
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
        View view = LayoutInflater.from(context).inflate(R.layout.layout_tab, null);
        TextView tv = (TextView) view.findViewById(R.id.tv_tab);
        tv.setText(getPageTitle(position));
        if (position == 0) {
            tv.setTextColor(context.getResources().getColor(R.color.bg_red));
        }
        return view;
    }
}
