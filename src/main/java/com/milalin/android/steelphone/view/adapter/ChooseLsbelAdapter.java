package com.milalin.android.steelphone.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.entity.LabelsModel;
import com.milalin.android.steelphone.utils.ListUtils;

import java.util.List;

/**
 * Filter labels of an article channel. A label whose isSelected flag is set is drawn with a red
 * outline and red text, the others grey and black.
 */
public class ChooseLsbelAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context mContext;
    private List<LabelsModel.Labels> labels;

    public ChooseLsbelAdapter(Context ctx, List<LabelsModel.Labels> list) {
        mContext = ctx;
        inflater = LayoutInflater.from(ctx);
        labels = list;
    }

    @Override
    public int getCount() {
        return ListUtils.isEmpty(labels) ? 0 : labels.size();
    }

    @Override
    public LabelsModel.Labels getItem(int position) {
        return labels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_infocreeninglist, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_breed = (TextView) convertView.findViewById(R.id.tv_breed);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv_breed.setText(labels.get(position).getName());
        if (labels.get(position).isSelected()) {
            viewHolder.tv_breed.setBackgroundResource(R.drawable.redline_btn);
            viewHolder.tv_breed.setTextColor(mContext.getResources().getColor(R.color.font_red));
        } else {
            viewHolder.tv_breed.setBackgroundResource(R.drawable.gray_line_btn);
            viewHolder.tv_breed.setTextColor(mContext.getResources().getColor(R.color.font_black));
        }
        return convertView;
    }

    class ViewHolder {
        TextView tv_breed;
    }
}
