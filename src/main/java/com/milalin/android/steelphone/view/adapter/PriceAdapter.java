/*
 * Binds market price rows showing breed, material, place, spec, price and change. Price and change
 * are coloured together by the direction of the change. The first row inflated is measured so
 * callers can read a row height through getItemHeight. updateData refills the existing list in
 * place rather than replacing it.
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

import java.util.ArrayList;
import java.util.List;

/*
 * 行情价格列表
 */
public class PriceAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater layoutInflater;
    /**
     * After construction this is the caller's own list, which updateData clears and refills, so
     * the caller sees those changes too.
     */
    private List<GetMarketModel.Markets> mData = new ArrayList<>();
    /**
     * Holds the measured height of an inflated row; it stays 0 until getView has inflated one.
     */
    private int height;

    public PriceAdapter(Context context, List<GetMarketModel.Markets> list_market) {
        this.mContext = context;
        this.layoutInflater = LayoutInflater.from(context);
        mData = list_market;
    }

    /**
     * A null argument leaves the data untouched. Otherwise the contents are copied into the held
     * list and notifyDataSetInvalidated is called, which tells the list view the old data is no
     * longer valid rather than merely changed.
     */
    public void updateData(List<GetMarketModel.Markets> d) {
        if (d != null) {
            mData.clear();
            mData.addAll(d);
            notifyDataSetInvalidated();
        }
    }

    @Override
    public int getCount() {
        return ListUtils.isEmpty(mData) ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final GetMarketModel.Markets d = mData.get(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_price, null);
            holder = new ViewHolder();
            holder.materialT = (TextView) convertView.findViewById(R.id.material);
            holder.placeT = (TextView) convertView.findViewById(R.id.place);
            holder.specT = (TextView) convertView.findViewById(R.id.spec);
            holder.priceT = (TextView) convertView.findViewById(R.id.price);
            holder.raiseT = (TextView) convertView.findViewById(R.id.raise);
            holder.breedT = (TextView) convertView.findViewById(R.id.breed);
            convertView.setTag(holder);
            // measure(0, 0) passes unspecified size specs for both dimensions, so the height is
            // what the row's content wants, not what the list would give it. The height is taken
            // only for newly inflated rows.
            convertView.measure(0, 0);
            height = convertView.getMeasuredHeight();
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.breedT.setText(d.getBreed());
        holder.materialT.setText(d.getMaterial());
        holder.placeT.setText(d.getPlace());
        holder.priceT.setText(d.getPrice());
        holder.specT.setText(d.getSpec());
        holder.raiseT.setText(d.getRaise());
        // A raise containing "+" colours price and raise red. A raise of "-" or empty (unchanged)
        // shows both in the neutral text colour, and a null raise is shown as empty text, so it
        // lands there as well. Anything else is green.
        if (holder.raiseT.getText().toString().contains("+")) {
            holder.raiseT.setTextColor(mContext.getResources().getColor(R.color.price_list_red));
            holder.priceT.setTextColor(mContext.getResources().getColor(R.color.price_list_red));
        } else {
            if (holder.raiseT.getText().toString().equals("-") || holder.raiseT.getText().toString().equals("")) {
                holder.raiseT.setTextColor(mContext.getResources().getColor(R.color.font_one));
                holder.priceT.setTextColor(mContext.getResources().getColor(R.color.font_one));
            } else {
                holder.raiseT.setTextColor(mContext.getResources().getColor(R.color.price_list_green));
                holder.priceT.setTextColor(mContext.getResources().getColor(R.color.price_list_green));
            }
        }
        return convertView;
    }

    /**
     * Returns the height of the most recently inflated row, or 0 if no row has been inflated yet.
     * Every row uses the same layout.
     */
    public int getItemHeight() {
        return height;
    }

    class ViewHolder {
        TextView breedT, materialT, placeT, specT, priceT, raiseT;
    }

}
