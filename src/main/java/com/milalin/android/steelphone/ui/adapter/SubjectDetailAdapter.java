/*
 * Drives a swipeable pager with one page per section: each page is an article-list fragment built
 * from that section's articles and titled with that section's title. getTabView builds a custom
 * tab from the same title, so pages and tabs share positions in one list.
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
import com.milalin.android.steelphone.bean.SectionsEntity;
import com.milalin.android.steelphone.ui.fragment.SubjectDetailArticleListFragment;

import java.util.List;

public class SubjectDetailAdapter extends FragmentPagerAdapter {
    private List<SectionsEntity.SectionsBean> mlist;
    private Context context;

    public SubjectDetailAdapter(Context context, FragmentManager fm, List<SectionsEntity.SectionsBean> mlist) {
        super(fm);
        this.context=context;
        this.mlist = mlist;

    }

    @Override
    public Fragment getItem(int position) {
        return SubjectDetailArticleListFragment.newInstance(mlist.get(position).getArticles());
    }

    @Override
    public int getCount() {
        // A null list yields zero pages; getItem and getPageTitle index the list directly, so they
        // rely on positions staying below this count.
        return mlist != null ? mlist.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mlist.get(position).getTitle();
    }

    public View getTabView(int position) {
        View v = LayoutInflater.from(context).inflate(R.layout.layout_yellowtab, null);

        TextView tv = (TextView) v.findViewById(R.id.tv_yellowtab);
        tv.setText(getPageTitle(position));
        // Only the first tab starts in red, to match the page shown first; the other tabs keep the
        // layout's color.
        if(position==0){
            tv.setTextColor(context.getResources().getColor(R.color.bg_red));
        }
        return v;
    }
}
