/*
 * Lists markets as single text rows showing each table name, greying out titles already read. Read
 * state comes from Tools.isRead, checked for the type given at construction and for type 1 with
 * the market's table id; either match turns the row grey. updateData swaps the list and redraws.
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
import com.milalin.android.steelphone.utils.Tools;

import java.util.List;

public class MarketAdapter extends BaseAdapter {
    private List<GetMarketModel.Markets> markets;
    private Context mContext;
    /**
     * Read-state type passed to Tools.isRead alongside the fixed type 1.
     */
    private int mTyp;

    public MarketAdapter(List<GetMarketModel.Markets> markets, Context mContext, int typ) {
        this.markets = markets;
        this.mContext = mContext;
        this.mTyp = typ;
    }

    public void updateData(List<GetMarketModel.Markets> markets) {
        this.markets = markets;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null or empty list yields zero rows.
        return ListUtils.isEmpty(markets) ? 0 : markets.size();
    }

    @Override
    public Object getItem(int position) {
        return markets.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_outorelist, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_titlea = (TextView) convertView.findViewById(R.id.tv_titlea);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.tv_titlea.setText(markets.get(position).getTableName());

        // Resets to the normal color first, since a recycled row may still be grey from the item
        // it showed before.
        viewHolder.tv_titlea.setTextColor(mContext.getResources().getColor(R.color.font_one));
        // Grey if read under this adapter's type or under type 1; when mTyp is 1 both checks are
        // the same.
        if (Tools.isRead(mContext, mTyp, markets.get(position).getTableId())
                || Tools.isRead(mContext, 1, markets.get(position).getTableId())) {

            viewHolder.tv_titlea.setTextColor(mContext.getResources().getColor(R.color.font_grey));
        }


        return convertView;
    }

    public class ViewHolder {
        TextView tv_titlea;
    }
}
