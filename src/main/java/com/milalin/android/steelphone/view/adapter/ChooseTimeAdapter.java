/*
 * Supplies one row per earlier market record, showing its market time in the same item_choosebreed
 * layout used for breed choices. The list is kept by reference, so changes appear once the adapter
 * is notified. A null or empty list gives no rows.
 */
package com.milalin.android.steelphone.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.entity.GetMarketModel;
import com.milalin.android.steelphone.utils.ListUtils;

import java.util.List;

/**
 * Earlier market dates of a breed to choose from, one row per date.
 */
public class ChooseTimeAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;
    private List<GetMarketModel.HistoryMarkets> list_history;

    public ChooseTimeAdapter(Context context, List<GetMarketModel.HistoryMarkets> list_history) {
        layoutInflater = LayoutInflater.from(context);
        this.list_history = list_history;
    }

    @Override
    public int getCount() {
        return ListUtils.isEmpty(list_history) ? 0 : list_history.size();
    }

    @Override
    public GetMarketModel.HistoryMarkets getItem(int position) {
        // No bounds check; positions come from the list view and stay below getCount.
        return list_history.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A row is inflated only when none is offered for reuse; recycled rows keep their
        // ViewHolder in the tag.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_choosebreed, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_breed = (TextView) convertView.findViewById(R.id.tv_breed);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Only the market time text is shown; the record itself is reached through getItem.
        viewHolder.tv_breed.setText(list_history.get(position).getMarketTime());
        return convertView;
    }

    class ViewHolder {
        TextView tv_breed;
    }
}
