/*
 * Builds a four-page company detail pager with pages for profile, supply and demand, stock, and
 * contact. Pages 0 and 3 reuse YellowdetailCompanyFragment with mode "1" or "2" and the whole
 * members entity. Pages 1 and 2 receive only the first member's id. Titles come from a fixed list,
 * and getTabView renders them as custom tabs with the first one highlighted.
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
import com.milalin.android.steelphone.bean.MembersEntity;
import com.milalin.android.steelphone.ui.fragment.GoodsFragement;
import com.milalin.android.steelphone.ui.fragment.YellowCompanyFragement;
import com.milalin.android.steelphone.ui.fragment.YellowdetailCompanyFragment;

import java.util.ArrayList;
import java.util.List;

public class YellowDetailAdapter extends FragmentPagerAdapter {
    private MembersEntity membersBean;
    private List<String> mlist;
    private Context context;
    public YellowDetailAdapter(Context context, FragmentManager fm, MembersEntity membersBean) {
        super(fm);
     this.membersBean=membersBean;
        this.context=context;

        mlist=new ArrayList<String>();
        mlist.add("公司简介");
        mlist.add("供求资源");
        mlist.add("现货资源");
        mlist.add("联系方式");
    }

    @Override
    public Fragment getItem(int position) {
        Fragment frag;
        if (position == 0) {
            frag= YellowdetailCompanyFragment.newInstance("1",membersBean);
        } else if(position==1){
            // Pages 1 and 2 read the first member, so the members list must hold at least one
            // entry; otherwise get(0) throws when either page is created.
            frag= YellowCompanyFragement.newInstance(membersBean.getMembers().get(0).getMemberId());
        }else if(position==2){
            frag= GoodsFragement.newInstance(membersBean.getMembers().get(0).getMemberId());
        }else {
            // Any position past 2, which here can only be 3 (contact), falls through to mode "2"
            // with the same entity as the profile page.
            frag=YellowdetailCompanyFragment.newInstance("2",membersBean);
        }

        return frag;
    }

    @Override
    public int getCount() {
        return mlist!=null? mlist.size():0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mlist.get(position);
    }

    public View getTabView(int position) {
        View v = LayoutInflater.from(context).inflate(R.layout.layout_yellowtab, null);


        TextView tv = (TextView) v.findViewById(R.id.tv_yellowtab);
        tv.setText(getPageTitle(position));
        // Only the first tab starts in red, matching the page shown first.
        if(position==0){
            tv.setTextColor(context.getResources().getColor(R.color.bg_red));
        }
        return v;
    }
}
