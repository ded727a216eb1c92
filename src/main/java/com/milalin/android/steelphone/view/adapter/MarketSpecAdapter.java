/*
 * Shows spec rows, each with a selection icon whose state is read from the item's subId: "0" shows
 * unchosen, any other value chosen. The adapter keeps no selection state of its own and sets no
 * click handlers, so selection changes arrive only through new data. refreshData replaces the list
 * only when given a non-null one.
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
import com.milalin.android.steelphone.entity.GetMarketSpecModel;
import com.milalin.android.steelphone.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe 价格专区检索适配器
 */
public class MarketSpecAdapter extends BaseAdapter {

    private List<GetMarketSpecModel.Specs> list_specs = new ArrayList<GetMarketSpecModel.Specs>();
    private Context mContext;
    private LayoutInflater layoutInflater;

    public MarketSpecAdapter(Context context, List<GetMarketSpecModel.Specs> list_specs) {
        this.mContext = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.list_specs = list_specs;
    }

    /**
     * A null argument is ignored, so the current rows stay on screen.
     */
    public void refreshData(List<GetMarketSpecModel.Specs> d) {
        if (d != null) {
            list_specs = d;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // A null or empty list yields zero rows.
        return ListUtils.isEmpty(list_specs) ? 0 : list_specs.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        if (view == null) {
            view = layoutInflater.inflate(R.layout.item_marketspec, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_spec = (TextView) view.findViewById(R.id.tv_spec);
            viewHolder.iv_select = (ImageView) view.findViewById(R.id.iv_select);


            view.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // subId is compared as a string, so "0" shows the unchoose image and a value such as "12"
        // shows choose.
        if (list_specs.get(i).getSubId().equals("0")) {
            viewHolder.iv_select.setBackgroundResource(R.drawable.unchoose);
        } else {
            viewHolder.iv_select.setBackgroundResource(R.drawable.choose);

        }
        // The spec text is set on every bind so a recycled row never shows another item's spec.
        viewHolder.tv_spec.setText(list_specs.get(i).getSpec());

        return view;
    }


    class ViewHolder {
        TextView tv_spec;
        ImageView iv_select;
    }
}
