package com.milalin.android.steelphone.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.bean.ArticlesEntity;

import java.util.List;

/**
 * 直播列表adapter: each row is a news item's title over its date and time.
 */
public class LiveListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<ArticlesEntity> list;

    public LiveListAdapter(Context context, List<ArticlesEntity> list) {
        inflater = LayoutInflater.from(context);
        this.list = list;
    }

    public void update(List<ArticlesEntity> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public ArticlesEntity getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_ui_articlerow, parent, false);
        }
        ArticlesEntity article = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_row_title)).setText(article.getTitle());
        ((TextView) convertView.findViewById(R.id.tv_row_time)).setText(article.getDate() + " " + article.getTime());
        return convertView;
    }
}
