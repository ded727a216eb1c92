/*
 * Drives a three-page notification pager: position 0 shows ReplyFragment, and positions 1 and 2
 * show SmsNotificationfragemengt with the arguments "0" and "1". Two string flags set through
 * setNotice decide whether the tab views for pages 1 and 2 show the iv_notify marker.
 */
package com.milalin.android.steelphone.ui.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.ui.fragment.ReplyFragment;
import com.milalin.android.steelphone.ui.fragment.SmsNotificationfragemengt;

import java.util.ArrayList;
import java.util.List;

public class NotifyAdapter extends FragmentPagerAdapter {
    private List<String> titles;
    private Context context;
    /**
     * Only the value "1" counts as set; both flags start as "0", so no marker shows until
     * setNotice passes "1".
     */
    private String sysNotice="0";
    private String newsNotice="0";
    public NotifyAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
        titles=new ArrayList<>();
        titles.add("评论回复");
        titles.add("系统通知");
        titles.add("即时新闻");
    }

    @Override
    public Fragment getItem(int position) {
        return position == 0 ? ReplyFragment.newInstance() :position == 1 ? SmsNotificationfragemengt.newInstance("0"):SmsNotificationfragemengt.newInstance("1");
    }


    /**
     * Takes the news flag first and the system flag second. The flags are only read when
     * getTabView runs, so tab views built before this call keep their old marker state.
     */
    public void setNotice(String news,String sysytem ){
        newsNotice=news;
        sysNotice=sysytem;
    }

    @Override
    public int getCount() {

        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    public View getTabView(int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_tab, null);
        TextView tv = (TextView) view.findViewById(R.id.tv_tab);
        ImageView iv= (ImageView) view.findViewById(R.id.iv_notify);
        if(position==0){
            tv.setTextColor(context.getResources().getColor(R.color.bg_red));
        }
        // Position 1 follows the system flag and position 2 the news flag; the code here only ever
        // makes the marker visible, so its default state comes from layout_tab.
        if(position==1&&sysNotice.equals("1")){
            iv.setVisibility(View.VISIBLE);
        }

        if(position==2&&newsNotice.equals("1")){
            iv.setVisibility(View.VISIBLE);
        }

        tv.setText(getPageTitle(position));
        return view;
    }
}
