/*
 * Feeds a ListView of live-feed articles, and updateData swaps in a whole new list and redraws.
 * Each row is inflated from array_item_live, with its views cached in a ViewHolder stored on the
 * row's tag. getView compares each article's date with the previous article's to decide whether
 * the date header shows. The read state comes from Tools.isRead with kind 1 and the article id.
 */
package com.milalin.android.steelphone.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.entity.Article;
import com.milalin.android.steelphone.utils.ListUtils;
import com.milalin.android.steelphone.utils.StringUtils;
import com.milalin.android.steelphone.utils.Tools;

import java.util.List;

/**
 * Live-feed search results: time and title of each item, the date above the first item of each
 * day, and the link mark on items that open a web page. Read items are grey.
 */
public class SearchLiveAdapter extends BaseAdapter {

    private List<Article> articles;
    private Context mContext;

    public SearchLiveAdapter(List<Article> articles, Context context) {
        this.articles = articles;
        this.mContext = context;
    }

    public void updateData(List<Article> articles) {
        this.articles = articles;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return ListUtils.isEmpty(articles) ? 0 : articles.size();
    }

    @Override
    public Article getItem(int position) {
        return articles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflated without a parent, so the inflater does not apply the layout params declared
            // on the row's root.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.array_item_live, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_live_content = (TextView) convertView.findViewById(R.id.tv_live_content);
            viewHolder.tv_live_time = (TextView) convertView.findViewById(R.id.tv_live_time);
            viewHolder.tv_live_years = (TextView) convertView.findViewById(R.id.tv_live_years);
            viewHolder.tv_url = (TextView) convertView.findViewById(R.id.tv_url);
            // These two views of the shared row layout are hidden once, when the row is created.
            // Recycled rows keep them hidden because nothing here shows them again.
            convertView.findViewById(R.id.tv_one).setVisibility(View.GONE);
            convertView.findViewById(R.id.tv_two).setVisibility(View.GONE);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Article article = articles.get(position);
        viewHolder.tv_live_time.setText(article.getTime());
        viewHolder.tv_live_content.setText(article.getTitle());
        viewHolder.tv_live_years.setText(article.getDate1());
        // The header shows only when this article has a non-blank date that differs from the one
        // above it. For the dates A, A, B, headers show at positions 0 and 2, and a blank date
        // never gets one.
        boolean newDay = !StringUtils.isBlank(article.getDate1())
                && (position == 0 || !article.getDate1().equals(articles.get(position - 1).getDate1()));
        viewHolder.tv_live_years.setVisibility(newDay ? View.VISIBLE : View.GONE);
        // Any non-empty url shows the link mark. getUrl() must not return null here.
        viewHolder.tv_url.setVisibility(article.getUrl().equals("") ? View.GONE : View.VISIBLE);
        // The colour is set on every bind, because a recycled row may still carry the grey of an
        // earlier read article.
        viewHolder.tv_live_content.setTextColor(mContext.getResources().getColor(
                Tools.isRead(mContext, 1, article.getId()) ? R.color.font_grey : R.color.font_one));
        return convertView;
    }

    class ViewHolder {
        TextView tv_live_content, tv_live_time, tv_live_years, tv_url;
    }
}
