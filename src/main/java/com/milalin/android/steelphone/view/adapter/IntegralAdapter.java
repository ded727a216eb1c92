/*
 * Lists score detail entries, each row showing a title, a creation time and a change amount in
 * views cached through a ViewHolder in the tag. The amount's color separates spending from
 * earning: a leading minus sign after trimming spaces paints it orange, and anything else paints
 * it blue. updateData replaces the list reference and redraws.
 */
package com.milalin.android.steelphone.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.entity.ScoreDetailMode;
import com.milalin.android.steelphone.utils.ListUtils;

import java.util.List;

public class IntegralAdapter extends BaseAdapter {

    private Context mContext;
    private List<ScoreDetailMode.Details> details;

    public IntegralAdapter(Context mContext, List<ScoreDetailMode.Details> datas) {
        this.mContext = mContext;
        this.details = datas;
    }

    @Override
    public int getCount() {
        return ListUtils.isEmpty(details) ? 0 : details.size();
    }

    @Override
    public Object getItem(int position) {
        return details.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public void updateData(List<ScoreDetailMode.Details> details){
        this.details = details;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_jifen, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_title=(TextView)convertView.findViewById(R.id.tv_title_phone);
            viewHolder.tv_time=(TextView)convertView.findViewById(R.id.tv_createTime_phone);
            viewHolder.tv_changeAmount=(TextView)convertView.findViewById(R.id.tv_changeAmount_phone);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final ScoreDetailMode.Details inpour = details.get(position);
        // Appending an empty string turns each value into text; a null reference would show as the
        // word null.
        viewHolder.tv_title.setText(inpour.getTitle()+"");
        viewHolder.tv_time.setText(inpour.getCreateTime()+"");
        viewHolder.tv_changeAmount.setText(inpour.getChangeAmount()+"");

        // The trim runs first, so an amount such as " -20" still takes the orange branch, while
        // "20" and "+20" both take the blue one. Each branch sets a color, which a recycled row
        // needs.
        if (inpour.getChangeAmount().trim().startsWith("-")) {//兑换的积分  橘黄色
            viewHolder.tv_changeAmount.setTextColor(Color.parseColor("#FFA94F"));
        } else {//赚取积分  蓝色
            viewHolder.tv_changeAmount.setTextColor(Color.parseColor("#20b5f3"));
        }
        return convertView;
    }

    /**
     * Holds the three text views found when the row is inflated.
     */
    class ViewHolder {
        TextView tv_title;
        TextView tv_time;
        TextView tv_changeAmount;

    }
}
