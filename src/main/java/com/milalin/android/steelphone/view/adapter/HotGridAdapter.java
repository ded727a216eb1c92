/*
 * Backs a grid of hot breed entries, drawing each name on an item_dragview cell with the delete
 * icon hidden. Two public flags blank a cell's text without removing it: remove_position marks the
 * cell about to be removed, and isVisible set to false blanks the last cell. Removal takes two
 * calls, setRemove to blank the cell and then remove to drop it from the list. The list is shared
 * by reference with the constructor caller and with getChannnelLst, so addItem and remove change
 * the caller's list as well.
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
import com.milalin.android.steelphone.entity.GetBreedsModel;
import com.milalin.android.steelphone.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * gridview的子项的拖拽
 *
 */
public class HotGridAdapter extends BaseAdapter {

    private final static boolean DEBUG = false;
    private static final String TAG = "HotDragAdapter";
    private Context mContext;
    private TextView tv_breed;
    private ImageView iv_delete;

    public List<GetBreedsModel.SubBreeds> list_hotBreeds = new ArrayList<GetBreedsModel.SubBreeds>();
    /**
     * -1 means no cell is marked; remove puts it back to -1 after each removal.
     */
    public int remove_position = -1;
    boolean isVisible = true;

    public HotGridAdapter(Context ctx, List<GetBreedsModel.SubBreeds> list) {
        mContext = ctx;
        list_hotBreeds = list;
    }

    @Override
    public int getCount() {
        return ListUtils.isEmpty(list_hotBreeds) ? 0 : list_hotBreeds.size();
    }

    @Override
    public GetBreedsModel.SubBreeds getItem(int position) {
        return list_hotBreeds.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh cell is built on each call, so the blanking checks below never see text left
        // over from another position.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_dragview, null);
        tv_breed = (TextView) view.findViewById(R.id.tv_breed);
        iv_delete = (ImageView) view.findViewById(R.id.iv_delete);
        iv_delete.setVisibility(View.GONE);
        GetBreedsModel.SubBreeds channel = getItem(position);
        tv_breed.setText(channel.getName());
        // Both checks run after the name is written and only clear the text, so a blanked cell
        // keeps its place in the grid.
        if (!isVisible && (position == list_hotBreeds.size() - 1)) {
            tv_breed.setText("");
        }
        if (remove_position == position) {
            tv_breed.setText("");
        }
        return view;
    }

    /** 获取频道列表 */
    public List<GetBreedsModel.SubBreeds> getChannnelLst() {
        return list_hotBreeds;
    }

    /** 添加频道列表 */
    public void addItem(GetBreedsModel.SubBreeds channel) {
        list_hotBreeds.add(channel);
        notifyDataSetChanged();
    }

    /** 设置删除的position */
    public void setRemove(int position) {
        remove_position = position;
        notifyDataSetChanged();
    }

    /** 删除频道列表 */
    public void remove() {
        // Uses the index recorded by setRemove, so setRemove has to be called first; with the
        // default -1, List.remove throws IndexOutOfBoundsException.
        list_hotBreeds.remove(remove_position);
        remove_position = -1;
        notifyDataSetChanged();
    }

    /** 设置频道列表 */
    public void setListDate(List<GetBreedsModel.SubBreeds> list) {
        // Only swaps the reference; unlike addItem it does not call notifyDataSetChanged, so the
        // caller has to refresh the grid.
        list_hotBreeds = list;
    }

    /** 获取是否可见 */
    public boolean isVisible() {
        return isVisible;
    }

    /**
     * 设置是否可见
     */
    public void setVisible(boolean visible) {
        // Does not refresh the grid; the new flag takes effect at the next getView.
        isVisible = visible;
    }
}
