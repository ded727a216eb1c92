/*
 * Lists articles, one row each, with the title, the time, and an image shown only when the
 * article's advance flag is the string "true". Callers replace the whole list through updateData
 * or resetData. Both methods store the new list and redraw, so they have the same effect. Rows
 * reuse a view holder stored in each row's tag.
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
import com.milalin.android.steelphone.entity.Article;
import com.milalin.android.steelphone.utils.ListUtils;

import java.util.List;

/**
 * 订制中心问展的订阅
 */

public class CustomizationWentZhanAdapter extends BaseAdapter {

    private List<Article> data;
    private Context context;

    public CustomizationWentZhanAdapter(Context context, List<Article> data) {
        this.context = context;
        this.data = data;
    }
    /**
     * Stores the new list and redraws; resetData below does exactly the same.
     */
    public void updateData(List<Article> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void resetData(List<Article> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null or empty article list yields zero rows.
        return ListUtils.isEmpty(data) ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {

        final ViewHolder viewHolder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_dingzhizhongxinwenzhan, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_title1 = (TextView) convertView.findViewById(R.id.tv_title1);
            viewHolder.tv_titm1 = (TextView) convertView.findViewById(R.id.tv_titm1);
            viewHolder.im_gaoji = (ImageView) convertView.findViewById(R.id.im_gaoji);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final Article inpour = data.get(position);
        // Concatenating with "" makes a null title or time show as the text "null" rather than
        // leaving the view unchanged.
        viewHolder.tv_title1.setText("" + inpour.getTitle());
        viewHolder.tv_titm1.setText("" + inpour.getTime());
        // The comparison is exact and case-sensitive, so "TRUE" or "1" hides the image. The image
        // is hidden explicitly because a recycled row may still show it from an earlier article.
        if (inpour.getAdvance().equals("true")) {
            viewHolder.im_gaoji.setVisibility(View.VISIBLE);
        } else {
            viewHolder.im_gaoji.setVisibility(View.GONE);
        }

        return convertView;
    }

    class ViewHolder {
        TextView tv_title1;
        TextView tv_titm1;
        ImageView im_gaoji;
    }
}
