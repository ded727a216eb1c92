/*
 * Supplies one row per dealer of a market, showing the dealer's member name in an item_outorelist
 * row. The dealer list is kept by reference, and a null or empty list gives no rows.
 */
package com.milalin.android.steelphone.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.entity.GetMarKetDetailModel;
import com.milalin.android.steelphone.utils.ListUtils;

import java.util.List;

/**
 * Dealers of a market, one row per dealer name.
 */
public class MarKetDetailAdapter extends BaseAdapter {

    private List<GetMarKetDetailModel.Dealers> dealers;
    private Context mContext;

    public MarKetDetailAdapter(List<GetMarKetDetailModel.Dealers> dealers, Context context) {
        this.dealers = dealers;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return ListUtils.isEmpty(dealers) ? 0 : dealers.size();
    }

    @Override
    public GetMarKetDetailModel.Dealers getItem(int position) {
        // No bounds check; positions come from the list view and stay below getCount.
        return dealers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // An inflater is obtained from the stored context only when a new row is needed;
            // recycled rows reuse their ViewHolder.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_outorelist, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_titlea = (TextView) convertView.findViewById(R.id.tv_titlea);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Only the member name is shown; the whole dealer is reached through getItem.
        viewHolder.tv_titlea.setText(dealers.get(position).getMemberName());
        return convertView;
    }

    class ViewHolder {
        TextView tv_titlea;
    }
}
