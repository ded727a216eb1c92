/*
 * A RecyclerView adapter that inflates item_mycustom rows and shows each queried breed's name.
 * Holder caches the name view, so binding only sets text.
 */
package com.milalin.android.steelphone.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.bean.QueryEntity;

import java.util.List;

/**
 * The breeds of a custom-breed query, one row each, for MyCustomPw.
 */
public class MyCustomAdapter extends RecyclerView.Adapter<MyCustomAdapter.Holder> {
    private Context context;
    /**
     * Held by reference; a null list shows no rows.
     */
    private List<QueryEntity.DataEntity> list;
    private OnListDataListener dataListener;

    public interface OnListDataListener {
        void updateData(List<QueryEntity.DataEntity> list);
    }

    public MyCustomAdapter(Context context, List<QueryEntity.DataEntity> list) {
        this.context = context;
        this.list = list;
    }

    public void setDataListener(OnListDataListener dataListener) {
        this.dataListener = dataListener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the row's XML layout parameters are
        // resolved for the RecyclerView.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_mycustom, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Called for every visible position, including rebound recycled holders, so the text is
        // always overwritten.
        holder.tvName.setText(list.get(position).getBreedName());
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Static, so it holds no reference to the adapter; the view lookup runs once per created
     * holder rather than once per bind.
     */
    static class Holder extends RecyclerView.ViewHolder {
        TextView tvName;

        Holder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
