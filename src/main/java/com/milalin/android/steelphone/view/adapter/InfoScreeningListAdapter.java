/*
 * Lists selectable labels as buttons, drawing each label's name with a red outline and red text
 * when the label reports isSelected, and with a gray outline and black text otherwise. Selection
 * state lives in the label objects and the adapter only reads it, so a change to a label appears
 * once the list view is redrawn.
 */
package com.milalin.android.steelphone.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.entity.LabelsModel;
import com.milalin.android.steelphone.utils.ListUtils;

import java.util.List;

public class InfoScreeningListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context mContext;
    private List<LabelsModel.Labels> labels;

    public InfoScreeningListAdapter(Context ctx, List<LabelsModel.Labels> list) {
        mContext = ctx;
        inflater = LayoutInflater.from(ctx);
        labels = list;

    }

    @Override
    public int getCount() {
        return ListUtils.isEmpty(labels) ? 0 : labels.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Child views are looked up once per inflated row and cached in the tag; recycled rows
        // take them from the holder.
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_infocreeninglist, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_breed = (TextView) convertView.findViewById(R.id.tv_breed);
            viewHolder.layout_item=(LinearLayout)convertView.findViewById(R.id.layout_item);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.tv_breed.setText(labels.get(position).getName());

        // Both branches set the background and the text color, because a recycled row may arrive
        // styled for the other state.
        if (labels.get(position).isSelected()) {
            viewHolder.tv_breed.setBackgroundResource(R.drawable.redline_btn);
            viewHolder.tv_breed.setTextColor(mContext.getResources().getColor(R.color.font_red));
        } else {
            viewHolder.tv_breed.setBackgroundResource(R.drawable.gray_line_btn);
            viewHolder.tv_breed.setTextColor(mContext.getResources().getColor(R.color.font_black));
        }

        return convertView;
    }

    /**
     * Caches a row's views between getView calls.
     */
    public class ViewHolder {
        TextView tv_breed;
        View view_breed, view_breed1;
        LinearLayout layout_item;

    }
}
