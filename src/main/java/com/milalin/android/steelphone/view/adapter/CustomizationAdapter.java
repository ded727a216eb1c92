/*
 * Lists the customization center's price tables. Each row shows a table's name and an indicator
 * image that appears when the table's notice flag is "1". The table list can be read and replaced
 * through getTables and setTables. Rows are reused through a view holder kept in each row's tag.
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
import com.milalin.android.steelphone.entity.GetCustomizationModel;
import com.milalin.android.steelphone.utils.ListUtils;

import java.util.List;

/**
 * 订制中心价格表的订阅
 */

public class CustomizationAdapter extends BaseAdapter {

    private List<GetCustomizationModel.Tables> tables;
    private Context context;

    public List<GetCustomizationModel.Tables> getTables() {
        return tables;
    }

    /**
     * This only replaces the reference and does not call notifyDataSetChanged. The caller must
     * call it for the list to redraw with the new tables.
     */
    public void setTables(List<GetCustomizationModel.Tables> tables) {
        this.tables = tables;
    }

    public CustomizationAdapter(Context context, List<GetCustomizationModel.Tables> tables) {
        this.context = context;
        this.tables = tables;
    }


    @Override
    public int getCount() {
        // A null or empty table list yields zero rows.
        return ListUtils.isEmpty(tables) ? 0 : tables.size();
    }

    @Override
    public Object getItem(int position) {
        return tables.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {

        final ViewHolder viewHolder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_dingzhizhongxin_price, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_jiagebiao);
            viewHolder.im_zhne = (ImageView) convertView.findViewById(R.id.im_zhne);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final GetCustomizationModel.Tables inpour = tables.get(position);
        // Concatenating with "" turns the name into a string, so a null name shows as the text
        // "null".
        viewHolder.tv_title.setText("" + inpour.getName());
        // Notice "1" shows the indicator. Any other value hides it explicitly, because a recycled
        // row may have shown it for another table.
        if (inpour.getNotice().equals("1")) {
            viewHolder.im_zhne.setVisibility(View.VISIBLE);
        } else {
            viewHolder.im_zhne.setVisibility(View.GONE);
        }

        return convertView;
    }

    class ViewHolder {
        TextView tv_title;
        ImageView im_zhne;
    }
}
