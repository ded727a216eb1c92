/*
 * Builds the scrolling cells of each price-table row. For every entry in the reply's "markets"
 * array it inflates a horizontal row and appends one cell per header after the first, filled with
 * that header's field. It pairs with PriceListLeftAdapter, which draws the first column from the
 * same array; update swaps headers and data together and redraws.
 */
package com.milalin.android.steelphone.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.bean.HeadsEntity;

import java.util.List;

/**
 * The scrolling part of the price list: for each row of the reply's "markets", one cell per column
 * after the first (the first is the fixed left column), in the header's cells' width.
 */
public class PriceListRightAdapter extends BaseAdapter {

    private Context mContext;
    private List<HeadsEntity> heads;
    private JsonArray markets;

    public PriceListRightAdapter(Context context, List<HeadsEntity> heads, JsonObject json) {
        mContext = context;
        this.heads = heads;
        // The constructor does not notify, since no view has read the adapter yet.
        this.markets = json.getAsJsonArray("markets");
    }

    public void update(List<HeadsEntity> heads, JsonObject json) {
        this.heads = heads;
        // A missing "markets" key leaves this null, and getCount then reports an empty list.
        this.markets = json.getAsJsonArray("markets");
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return markets == null ? 0 : markets.size();
    }

    @Override
    public JsonObject getItem(int position) {
        return markets.get(position).getAsJsonObject();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored; reusing it would stack
        // new cells after the old ones, because cells are added, not replaced.
        LinearLayout row = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.item_pricelist_right, parent, false);
        JsonObject market = getItem(position);
        // Starts at 1 because header 0 belongs to the left column. E.g. headers [breed, price,
        // change] give two cells, price then change.
        for (int k = 1; k < heads.size(); k++) {
            View cell = View.inflate(mContext, R.layout.layout_filter_item, null);
            // A market without this field gets an empty cell, so later cells keep their column
            // order.
            String field = heads.get(k).getField();
            ((TextView) cell.findViewById(R.id.tv_formhead)).setText(market.has(field) ? market.get(field).getAsString() : "");
            row.addView(cell);
        }
        return row;
    }
}
