/*
 * Shows futures market names as a plain list, with one text row per entry. The list is set in the
 * constructor and swapped with updateData, which redraws. getView reuses rows through a holder
 * kept in each row's tag.
 */
package com.milalin.android.steelphone.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.entity.FuturesMarketModel;

import java.util.List;

public class FuturesMarketAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<FuturesMarketModel.FuturesBean> markets;

    public FuturesMarketAdapter(Context context, List<FuturesMarketModel.FuturesBean> markets) {
        // Getting the inflater service from the context gives the same inflater that
        // LayoutInflater.from would return.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.markets = markets;
    }

    public void updateData(List<FuturesMarketModel.FuturesBean> markets) {
        this.markets = markets;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return markets != null ? markets.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // A null list returns null here. Otherwise the list's get applies, which throws for a
        // position outside its range.
        return markets != null ? markets.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift when updateData brings a different list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listview_futures_market_item, null);
            holder = new Holder();
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_futures_market_name);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.tvName.setText(markets.get(position).getName());
        return convertView;
    }

    class Holder {
        private TextView tvName;
    }
}
