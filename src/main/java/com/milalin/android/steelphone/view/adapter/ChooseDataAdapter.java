/*
 * Supplies one row per child breed, showing each breed's name in an item_choosebreed row. The list
 * is kept by reference rather than copied, so changes to it appear once the adapter is notified. A
 * null or empty list gives no rows.
 */
package com.milalin.android.steelphone.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.entity.BreedByParentIdModel;
import com.milalin.android.steelphone.utils.ListUtils;

import java.util.List;

/**
 * Child breeds of a breed to choose from, one row per breed name.
 */
public class ChooseDataAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;
    private List<BreedByParentIdModel.Breeds> breeds;

    public ChooseDataAdapter(Context context, List<BreedByParentIdModel.Breeds> breeds) {
        layoutInflater = LayoutInflater.from(context);
        this.breeds = breeds;
    }

    @Override
    public int getCount() {
        return ListUtils.isEmpty(breeds) ? 0 : breeds.size();
    }

    @Override
    public BreedByParentIdModel.Breeds getItem(int position) {
        // No bounds check; positions come from the list view and stay below getCount.
        return breeds.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A row is inflated only when none is offered for reuse; a recycled row carries its
        // ViewHolder in its tag, so findViewById runs once per row.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_choosebreed, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_breed = (TextView) convertView.findViewById(R.id.tv_breed);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Only the name is shown; the whole breed is reached through getItem.
        viewHolder.tv_breed.setText(breeds.get(position).getName());
        return convertView;
    }

    class ViewHolder {
        TextView tv_breed;
    }
}
