/*
 * Supplies a two-page pager that splits entries into not-expired and expired lists. Each page is a
 * DateFragment created with a code, and custom tab views reuse the page titles, with the first tab
 * highlighted.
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
import com.milalin.android.steelphone.ui.fragment.DateFragment;

import java.util.ArrayList;
import java.util.List;

public class UserRightsAdapter extends FragmentPagerAdapter {

    private List<String> titles;
    private Context context;
    public UserRightsAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context=context;

            titles = new ArrayList<String>();
            titles.add("未过期");
        titles.add("已过期");

    }

    @Override
    public Fragment getItem(int position) {
        Fragment frag;
        // Position 0 maps to code "1" (not expired); any other position, which here can only be 1,
        // maps to code "2" (expired).
        if(position==0){
            frag= DateFragment.newInstance("1");
        }
        else {
            frag=  DateFragment.newInstance("2");
        }

        return frag;
    }

    @Override
    public int getCount() {
        // This is fixed at two, the size of the titles list built in the constructor.
        return  titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    public View getTabView(int position) {

        View v = LayoutInflater.from(context).inflate(R.layout.layout_tab, null);

        TextView tv = (TextView) v.findViewById(R.id.tv_tab);
        tv.setText(getPageTitle(position));
        // Only the first tab starts in red, matching the first page.
        if(position==0){
            tv.setTextColor(context.getResources().getColor(R.color.bg_red));
        }
        return v;
    }
}
