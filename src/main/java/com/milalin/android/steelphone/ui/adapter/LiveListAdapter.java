/*
 * Reuses ArticleListAdapter's rows and list handling, and only replaces the time text with the
 * date and time joined by a space.
 */
package com.milalin.android.steelphone.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.bean.ArticlesEntity;

import java.util.List;

/**
 * 直播列表adapter: ArticleListAdapter's rows, each news item's title over its date and time.
 */
public class LiveListAdapter extends ArticleListAdapter {

    public LiveListAdapter(Context context, List<ArticlesEntity> list) {
        super(context, list);
    }

    /**
     * Delegates to setData, which replaces the list reference and redraws.
     */
    public void update(List<ArticlesEntity> list) {
        setData(list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The parent binds the title and date first, and the time text is then overwritten. E.g.
        // date D and time T give "D T", and a null time prints "null".
        View row = super.getView(position, convertView, parent);
        ArticlesEntity article = getItem(position);
        ((TextView) row.findViewById(R.id.tv_row_time)).setText(article.getDate() + " " + article.getTime());
        return row;
    }
}
