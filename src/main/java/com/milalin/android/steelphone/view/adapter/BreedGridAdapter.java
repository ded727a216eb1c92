/*
 * Fills a grid with the names of selected breed records. getView inflates a new cell on every
 * call, ignoring convertView. It hides the cell's delete icon and sets the breed name. getItem and
 * getItemId give no per-row data, so callers have to index the list they passed in.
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
import com.milalin.android.steelphone.entity.GetSelectBreedLogModel;
import com.milalin.android.steelphone.utils.ListUtils;

import java.util.List;

public class BreedGridAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater layoutInflater;
    /**
     * These fields are overwritten on each getView, so they always point to the views of the most
     * recently built cell.
     */
    private TextView tv_breed;
    private ImageView iv_delete;

    private List<GetSelectBreedLogModel.BreedLogs> breedLogs;

    public BreedGridAdapter(Context context, List<GetSelectBreedLogModel.BreedLogs> list) {
        this.mContext = context;
        this.layoutInflater = LayoutInflater.from(mContext);
        this.breedLogs = list;
    }

    @Override
    public int getCount() {
        return ListUtils.isEmpty(breedLogs) ? 0 : breedLogs.size();
    }

    @Override
    public Object getItem(int position) {
        // No item is exposed through the adapter.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh view per call means recycled views are never reused, and each cell has its own
        // state.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_dragview, null);
        tv_breed = (TextView) view.findViewById(R.id.tv_breed);
        iv_delete = (ImageView) view.findViewById(R.id.iv_delete);
        // The delete icon in this layout is hidden for every cell.
        iv_delete.setVisibility(View.GONE);
        GetSelectBreedLogModel.BreedLogs str = breedLogs.get(position);
        tv_breed.setText(str.getName());
        return view;
    }

}
