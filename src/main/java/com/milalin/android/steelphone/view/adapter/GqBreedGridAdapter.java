/*
 * Fills a grid with one cell per breed log entry, drawing each entry's name on an item_dragview
 * cell whose delete icon is hidden; the list given to the constructor is kept by reference, not
 * copied.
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
import com.milalin.android.steelphone.entity.GetGqPublishBreedsModel;
import com.milalin.android.steelphone.utils.ListUtils;

import java.util.List;

public class GqBreedGridAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;

    private Context mContext;
    private TextView tv_breed;
    private ImageView iv_delete;
    private List<GetGqPublishBreedsModel.BreedLogs> breedLogs;

    public GqBreedGridAdapter(Context ctx, List<GetGqPublishBreedsModel.BreedLogs> logs){
        mContext = ctx;
        layoutInflater = LayoutInflater.from(ctx);
        breedLogs = logs;
    }

    /**
     * Reports zero whenever ListUtils.isEmpty accepts the list, otherwise the list's size, so
     * getView is asked only for positions inside the list.
     */
    @Override
    public int getCount() {
        return ListUtils.isEmpty(breedLogs) ? 0 : breedLogs.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new cell is inflated on each call instead of reusing convertView, so the tv_breed and
        // iv_delete fields always refer to the cell built by the latest call.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_dragview, null);
        tv_breed = (TextView) view.findViewById(R.id.tv_breed);
        iv_delete = (ImageView) view.findViewById(R.id.iv_delete);
        // The shared drag layout carries a delete icon; it is hidden here so cells show only the
        // breed name.
        iv_delete.setVisibility(View.GONE);
        GetGqPublishBreedsModel.BreedLogs data = breedLogs.get(position);
        tv_breed.setText(data.getName());
        return view;
    }
}
