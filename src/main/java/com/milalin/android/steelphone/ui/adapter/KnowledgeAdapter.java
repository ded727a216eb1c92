/*
 * Lists breed-knowledge channels by name in item_ui_articlerow rows for a ListView; update swaps
 * in a new list and redraws.
 */
package com.milalin.android.steelphone.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.bean.BreedKnowledgeEntity;

import java.util.List;

/**
 * 品种知识列表adapter: one row per knowledge channel.
 */
public class KnowledgeAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * Must be non-null, since getCount calls size without a check; it is held by reference, not
     * copied.
     */
    private List<BreedKnowledgeEntity.Channels> list;

    /**
     * The arguments come list first, then context, unlike the other list adapters here.
     */
    public KnowledgeAdapter(List<BreedKnowledgeEntity.Channels> list, Context context) {
        inflater = LayoutInflater.from(context);
        this.list = list;
    }

    public void update(List<BreedKnowledgeEntity.Channels> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public BreedKnowledgeEntity.Channels getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so ids change meaning when the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused; only the title is rewritten, so tv_row_time shows the layout's
        // default text.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_ui_articlerow, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_row_title)).setText(list.get(position).getName());
        return convertView;
    }
}
