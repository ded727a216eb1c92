/*
 * Builds the frozen first column of a two-part price table from a Gson JsonObject. It takes the
 * "markets" array and shows, for each row, the string stored under firstKey. update swaps the key
 * and the data together and redraws; PriceListRightAdapter renders the remaining columns from the
 * same array.
 */
package com.milalin.android.steelphone.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.milalin.android.steelphone.R;

/**
 * The fixed left column of the price list: for each row of the reply's "markets", the value of the
 * first column's field (e.g. the breed).
 */
public class PriceListLeftAdapter extends RecyclerView.Adapter<PriceListLeftAdapter.Holder> {

    private LayoutInflater inflater;
    private String firstKey;
    private JsonArray markets;

    public PriceListLeftAdapter(Context context, String firstKey, JsonObject json) {
        inflater = LayoutInflater.from(context);
        // The constructor goes through update, so both set-up paths read the reply the same way.
        update(firstKey, json);
    }

    public void update(String firstKey, JsonObject json) {
        this.firstKey = firstKey;
        // Gson returns null when "markets" is absent, which getItemCount turns into zero rows; a
        // value there that is not an array fails the cast.
        this.markets = json.getAsJsonArray("markets");
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(inflater.inflate(R.layout.item_pricelist_left, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        JsonObject row = markets.get(position).getAsJsonObject();
        // A row without the key shows empty text. E.g. with firstKey "a", {"a":"x"} shows x and
        // {"b":"x"} shows nothing.
        holder.name.setText(row.has(firstKey) ? row.get(firstKey).getAsString() : "");
    }

    @Override
    public int getItemCount() {
        return markets == null ? 0 : markets.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView name;

        /**
         * The name view is found once per holder, then reused on every bind.
         */
        Holder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.tv_name);
        }
    }
}
