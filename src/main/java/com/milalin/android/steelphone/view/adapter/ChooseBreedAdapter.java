/*
 * Lists breed names as rows and highlights at most one of them. The caller picks the highlighted
 * row through setSelectPos, which stores the position and redraws the list. getView then gives
 * that row the chosen background and every other row the unchosen one. Rows are reused through a
 * view holder kept in each row's tag.
 */
package com.milalin.android.steelphone.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.utils.ListUtils;

import java.util.List;

public class ChooseBreedAdapter extends BaseAdapter {
    @Override
    public int getCount() {
        return ListUtils.isEmpty(list_breedName)?0:list_breedName.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    private Context mContext;
    private LayoutInflater layoutInflater;
    private List<String> list_breedName;

    public ChooseBreedAdapter(Context context, List<String> list_breedName){
        mContext=context;
        layoutInflater=LayoutInflater.from(mContext);
        this.list_breedName=list_breedName;
    }
    /**
     * The value -1 matches no position, so no row is highlighted until setSelectPos is called.
     */
    private int selectPos=-1;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_choosebreed, null);
            viewHolder=new ViewHolder();
            viewHolder.tv_breed=(TextView)convertView.findViewById(R.id.tv_breed);
            viewHolder.llt_bg=convertView.findViewById(R.id.llt_bg);
            convertView.setTag(viewHolder);
        } else
            viewHolder=(ViewHolder)convertView.getTag();

        // Both branches set a background because a recycled row may still carry the highlight from
        // the position it showed before.
        if(position==selectPos){
            viewHolder.llt_bg.setBackgroundResource(R.drawable.choose_bg_a);
        }else{
            viewHolder.llt_bg.setBackgroundResource(R.drawable.unchoose_bg_a);
        }
       viewHolder.tv_breed.setText(list_breedName.get(position).toString());
        return convertView;
    }

    class ViewHolder
    {
        View llt_bg;
        TextView tv_breed;
    }

    /**
     * Any int is accepted; a value outside the list's range leaves every row unhighlighted.
     * notifyDataSetChanged makes the visible rows rebind, so the highlight moves to the new row.
     */
    public void setSelectPos(int pos){
        selectPos=pos;
        notifyDataSetChanged();
    }
}
