package com.milalin.android.steelphone.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.bean.ArticlesEntity;

import java.util.List;

/**
 * The analysis articles of a price table (market/detail.htm): PriceDetailArticleListAdapter with
 * its rows drawn, each an article's title over its date and time.
 */
public class QueryMarketDetailAdapter extends PriceDetailArticleListAdapter {

    public QueryMarketDetailAdapter(Context context, List<ArticlesEntity> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_ui_articlerow, null);
        }
        ArticlesEntity article = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_row_title)).setText(article.getTitle());
        ((TextView) convertView.findViewById(R.id.tv_row_time)).setText(article.getDate() + " " + article.getTime());
        return convertView;
    }
}
