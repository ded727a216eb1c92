/*
 * Shows three price-detail pages, an article list, a merchants list and a description, built from
 * the ids passed to the constructor and titled from a parallel three-entry list. The fragments are
 * created once in the constructor, and getItem returns those same instances. getTabView uses
 * layout_yellowtab and tv_yellowtab instead of layout_tab.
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
import com.milalin.android.steelphone.ui.fragment.PriceDetailDescriptionFragment;
import com.milalin.android.steelphone.ui.fragment.PriceDetailMerchantsListFragment;
import com.milalin.android.steelphone.ui.fragment.article.PriceDetailArticleListFragment;
import com.milalin.android.steelphone.utils.Log.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class PriceDetailAdapter extends FragmentPagerAdapter {
    private List<String> titles;
    private Context context;
    private List<Fragment> fragments;
    private String tId="";
    private String mId="";
    private String code="";
    public PriceDetailAdapter(Context context, FragmentManager fm,String tId,String mId,String code) {

        super(fm);
        this.context = context;
        this.tId=tId;
        this.mId=mId;
        this.code=code;

        titles = new ArrayList<>();
        titles.add("今日分析");
        titles.add("推荐商户");
        titles.add("价格说明");


        // The order must match titles: index 0 gets both ids, index 1 gets only tId, and index 2
        // gets both again.
        fragments=new ArrayList<>();
        fragments.add(PriceDetailArticleListFragment.newInstance(tId,mId));
        fragments.add(PriceDetailMerchantsListFragment.newInstance(tId));
        fragments.add(PriceDetailDescriptionFragment.newInstance(tId,mId));
        LogUtils.e(tId+mId);
    }

    @Override
    public Fragment getItem(int position) {

        // Returns the prebuilt instance; FragmentPagerAdapter only calls this when the
        // FragmentManager does not already hold that page's fragment.
        return fragments.get(position);
    }


    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles != null ? titles.get(position) : null;
    }

    public View getTabView(int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_yellowtab, null);
        TextView tv = (TextView) view.findViewById(R.id.tv_yellowtab);
        tv.setText(getPageTitle(position));
        // Only the first tab starts in bg_red; the other tabs keep the colour set in
        // layout_yellowtab.
        if (position == 0) {
            tv.setTextColor(context.getResources().getColor(R.color.bg_red));
        }

        return view;
    }

}
