/*
 * Holds a list of ArticlesEntity items for a ListView: update swaps the list and notifies
 * observers, getCount treats a null list as empty, and an item's id is simply its position.
 */
package com.milalin.android.steelphone.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.milalin.android.steelphone.bean.ArticlesEntity;

import java.util.List;

/**
 * 文章列表adapter
 */

public class PriceDetailArticleListAdapter extends BaseAdapter {

    public Context mContext;
    private LayoutInflater inflater;

    private List<ArticlesEntity> articlesBeanList;

    public PriceDetailArticleListAdapter(Context context, List<ArticlesEntity> list) {
        mContext = context;
        inflater = LayoutInflater.from(context);
        articlesBeanList = list;

    }

    /**
     * Stores the caller's list without copying it, so later changes the caller makes show up after
     * the next notifyDataSetChanged.
     */
    public void update(List<ArticlesEntity> list) {
        articlesBeanList = list;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return articlesBeanList != null ? articlesBeanList.size() : 0;
    }

    @Override
    public ArticlesEntity getItem(int position) {
        return articlesBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        return null;
    }

}
