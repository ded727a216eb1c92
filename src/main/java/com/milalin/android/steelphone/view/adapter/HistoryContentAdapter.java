/*
 * Supplies one grid cell per history item, showing its name. The caller picks the cell layout,
 * which must contain a TextView with id tv_content. The item list is kept by reference, and a null
 * or empty list gives no cells.
 */
package com.milalin.android.steelphone.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.entity.HistoryItemModel;
import com.milalin.android.steelphone.utils.ListUtils;

import java.util.List;

/**
 * Grid of recently used (or hot) breeds or cities: one cell per item showing its name. The cell
 * layout is the caller's; it holds the TextView tv_content.
 */
public class HistoryContentAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private int layoutId;
    private List<HistoryItemModel> items;

    public HistoryContentAdapter(Context context, int layoutId, List<HistoryItemModel> items) {
        inflater = LayoutInflater.from(context);
        // The same layout is used for every cell.
        this.layoutId = layoutId;
        this.items = items;
    }

    @Override
    public int getCount() {
        return ListUtils.isEmpty(items) ? 0 : items.size();
    }

    @Override
    public HistoryItemModel getItem(int position) {
        // No bounds check; positions come from the grid and stay below getCount.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflating against the parent without attaching it lets the cell layout's own size
            // parameters apply inside the grid.
            convertView = inflater.inflate(layoutId, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            convertView.setTag(viewHolder);
        } else {
            // A recycled cell keeps its ViewHolder in its tag, so tv_content is looked up once per
            // cell.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv_content.setText(items.get(position).getName());
        return convertView;
    }

    class ViewHolder {
        TextView tv_content;
    }
}
