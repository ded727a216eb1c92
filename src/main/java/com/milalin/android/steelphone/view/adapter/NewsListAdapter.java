/*
 * Shows one picture per news item in a plain list, loading each image with Picasso. Items whose
 * over flag contains "true" also get a tip icon. updateData replaces the backing list and triggers
 * a rebind.
 */
package com.milalin.android.steelphone.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.entity.NewsListModel;
import com.milalin.android.steelphone.utils.ListUtils;
import com.milalin.android.steelphone.utils.StringUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class NewsListAdapter extends BaseAdapter {
    private List<NewsListModel.PicNews> list_picNews = new ArrayList<NewsListModel.PicNews>();
    private Context mContext;
    private LayoutInflater layoutInflater;

    public NewsListAdapter(Context context, List<NewsListModel.PicNews> list_picNews) {
        this.mContext = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.list_picNews = list_picNews;
    }
    public void updateData(List<NewsListModel.PicNews> list_picNews){
        this.list_picNews = list_picNews;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return ListUtils.isEmpty(list_picNews) ? 0 : list_picNews.size();
    }

    @Override
    public NewsListModel.PicNews getItem(int position) {
        return list_picNews.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_newslist, null);
            viewHolder = new ViewHolder();
            viewHolder.iv_news = (ImageView) convertView.findViewById(R.id.iv_news);
            viewHolder.iv_tips = (ImageView) convertView.findViewById(R.id.iv_tips);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Picasso rejects an empty or blank path with an exception, so a blank path is replaced by
        // a non-empty string. That load then fails and the error drawable is shown instead.
        String path = getItem(position).getPicturePath();
        if(StringUtils.isBlank(path)){
            path = "path is null";
        }
        // The same default drawable serves as placeholder while loading and as the image on
        // failure. Loading into a recycled ImageView replaces any earlier Picasso request for that
        // view.
        Picasso.with(mContext)
                .load(path)
                .placeholder(R.drawable.news_default)
                .error(R.drawable.news_default)
                .into(viewHolder.iv_news);
        // This is a substring test, not an equality test, so any over value containing "true"
        // shows the tip. Both branches set visibility because rows are recycled.
        if(getItem(position).getOver().contains("true")){
            viewHolder.iv_tips.setVisibility(View.VISIBLE);
        }else{
            viewHolder.iv_tips.setVisibility(View.GONE);
        }
        return convertView;
    }

    class ViewHolder {
        ImageView iv_news;
        ImageView iv_tips;
    }
}
