/*
 * Lists posts, each row showing a title, name, city, time and content, plus an icon chosen by the
 * post's type. The list comes from the constructor and can be replaced through updateList, which
 * redraws only when it is given a non-null list. Rows are reused through a view holder kept in
 * each row's tag.
 */
package com.milalin.android.steelphone.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.entity.ListGqModel;

import java.util.List;

public class GqAdapter extends BaseAdapter {
    private Context mComtext;

    /**
     * Must not be null, because getCount calls size on it directly and the constructor stores
     * whatever it is given.
     */
    private List<ListGqModel.FastbuysEntity> fastbuys;

    public GqAdapter(List<ListGqModel.FastbuysEntity> fastbuys, Context mComtext) {
        this.fastbuys = fastbuys;
        this.mComtext = mComtext;
    }

    /**
     * A null argument is ignored, so the previous rows stay and nothing redraws. An empty list
     * clears the rows.
     */
    public void updateList(List<ListGqModel.FastbuysEntity> fastbuys) {
        if (fastbuys != null) {
            this.fastbuys = fastbuys;
            notifyDataSetChanged();
        }

    }


    @Override
    public int getCount() {
        // There is no null check here, unlike updateList; it relies on the constructor having
        // received a non-null list.
        return fastbuys.size();
    }

    @Override
    public Object getItem(int position) {
        return fastbuys.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mComtext).inflate(R.layout.item_gq, null);
            holder = new ViewHolder();
            holder.tv_title =(TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_naem=(TextView) convertView.findViewById(R.id.tv_naem);
            holder.tv_city=(TextView) convertView.findViewById(R.id.tv_city);
            holder.tv_time=(TextView) convertView.findViewById(R.id.tv_time);
            holder.tv_content=(TextView) convertView.findViewById(R.id.tv_content);
            holder.im_ico=(ImageView) convertView.findViewById(R.id.im_ico);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        ListGqModel.FastbuysEntity fastbuy = fastbuys.get(position);
        holder.tv_title.setText(fastbuy.getTitle());
        holder.tv_naem.setText(fastbuy.getName());
        holder.tv_city.setText(fastbuy.getCityName());
        holder.tv_time.setText(fastbuy.getTime());
        // The raw content is used only when the formatted content is exactly empty. For example,
        // formatted "" shows the content, while formatted "x" shows "x".
        if (fastbuy.getFormatContent().equals("")) {
            holder.tv_content.setText(fastbuy.getContent());
        }else {
            holder.tv_content.setText(fastbuy.getFormatContent());
        }
        // Type "1" gets gy_ico and every other type gets gq_qg_ico. Both branches set the
        // background, so a recycled row switches icons correctly.
        if (fastbuy.getType().equals("1")) {
            holder.im_ico.setBackgroundResource(R.drawable.gy_ico);
        }else {
            holder.im_ico.setBackgroundResource(R.drawable.gq_qg_ico);
        }

        return convertView;
    }

    class ViewHolder{
        TextView tv_title;
        TextView tv_naem;
        TextView tv_city;
        TextView tv_time;
        TextView tv_content;
        ImageView im_ico;
    }
}
