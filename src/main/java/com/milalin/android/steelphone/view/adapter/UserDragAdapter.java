/*
 * Backs a drag-sortable grid of breed names. getView draws each SubBreeds entry as a text cell
 * with an optional delete icon, and exchange, addItem, setRemove and remove edit the same list,
 * then ask for a redraw. Drag state is set from outside through isChanged, holdPosition,
 * isItemShow and isVisible, and getView reads these to blank the cell where an item is landing.
 * Removal takes two calls: setRemove marks a position so its cell shows empty, then remove deletes
 * that entry and resets the mark to -1.
 */
package com.milalin.android.steelphone.view.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.entity.BreedItemModel;
import com.milalin.android.steelphone.entity.GetBreedsModel;
import com.milalin.android.steelphone.utils.ListUtils;
import com.milalin.android.steelphone.view.interview.IDragGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * @功能描述 : 用户关注_适配器
 *
 */
public class UserDragAdapter extends BaseAdapter implements IDragGridView {
    private static final String TAG = "DragAdapter";
    private static final boolean DEBUG = false;
    /** 可以拖动的列表（即用户选择的频道列表） */
    public List<GetBreedsModel.SubBreeds> list_subBreeds = new ArrayList<>();
    private Context context;

    /** 是否可见 */
    boolean isVisible = true;
    /** 要删除的position */
    public int remove_position = -1;
    /** 列表 */
    public List<BreedItemModel> breedList;
    private TextView tv_breed;
    private ImageView iv_delete;
    /**
     * Index where the last exchange dropped its item; getView compares each position against it.
     */
    private int holdPosition;
    private boolean isItemShow = false;
    private boolean isChanged = false;
    /** 是否显示删除图标 */

    private boolean isCrossVisable = false;
    /**
     * Keeps the caller's list object itself, not a copy, so edits made through this adapter also
     * change that list.
     */
    public UserDragAdapter(Context context, List<GetBreedsModel.SubBreeds> subBreees) {
        this.context = context;
        this.list_subBreeds = subBreees;
    }
    @Override
    public int getCount() {
        // Returns 0 when ListUtils reports the list empty; otherwise the list size sets how many
        // cells the grid asks for.
        return ListUtils.isEmpty(list_subBreeds) ? 0 : list_subBreeds.size();
    }

    @Override
    public GetBreedsModel.SubBreeds getItem(int position) {
        return list_subBreeds.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row view is inflated on every call, and the tv_breed and iv_delete fields are
        // repointed to the latest row each time.
        View view = LayoutInflater.from(context).inflate(R.layout.item_dragview, null);
        tv_breed = (TextView) view.findViewById(R.id.tv_breed);
        iv_delete = (ImageView) view.findViewById(R.id.iv_delete);
        GetBreedsModel.SubBreeds item = getItem(position);
        tv_breed.setText(item.getName());
        if (isCrossVisable) {
            iv_delete.setVisibility(View.VISIBLE);
        } else {
            iv_delete.setVisibility(View.GONE);
        }
        // The first two cells get a disabled text view, unless a later branch in this method
        // enables it again.
        if (position == 0 || position == 1) {
            tv_breed.setEnabled(false);
        }
        // Blanks the drop target once after an exchange. isChanged is cleared here, so only the
        // first matching getView call shows the empty, selected cell, and only while
        // setShowDropItem(false) holds.
        if (isChanged && (position == holdPosition) && !isItemShow) {
            tv_breed.setText("");
            tv_breed.setSelected(true);
            tv_breed.setEnabled(true);
            isChanged = false;

        }
        // While isVisible is false, the last cell is blanked; addItem appends there.
        if (!isVisible && (position == (list_subBreeds.size() - 1))) {
            tv_breed.setText("");

            tv_breed.setSelected(true);
            tv_breed.setEnabled(true);
        }
        if (remove_position == position) {
            tv_breed.setText("");
        }
        return view;
    }

    /**
     * 添加频道列表
     */
    public void addItem(GetBreedsModel.SubBreeds subBreeds) {
        list_subBreeds.add(subBreeds);
        notifyDataSetChanged();
    }

    /**
     * 拖动变更频道排序
     */
    public void exchange(int dragPostion, int dropPostion) {
        holdPosition = dropPostion;
        GetBreedsModel.SubBreeds dragItem = getItem(dragPostion);
        Log.d(TAG, "startPostion=" + dragPostion + ";endPosition=" + dropPostion);
        // Worked example with [A,B,C,D]. exchange(1,3) inserts B at index 4 to give [A,B,C,D,B],
        // then removes index 1 to give [A,C,D,B]. exchange(3,1) inserts D at index 1 to give
        // [A,D,B,C,D], then removes index 4 to give [A,D,B,C]. Because the insert comes before the
        // remove, the forward case inserts at drop+1 and the backward case removes at drag+1.
        if (dragPostion < dropPostion) {
            // 从前往后拖动：拖动项向后移动(原位置删除)
            list_subBreeds.add(dropPostion + 1, dragItem);
            list_subBreeds.remove(dragPostion);
        } else {
            // 从后往前拖动：拖动项向前移动(原位置删除)
            list_subBreeds.add(dropPostion, dragItem);
            list_subBreeds.remove(dragPostion + 1);
        }
        isChanged = true;
        notifyDataSetChanged();
    }

    /**
     * 获取频道列表
     */
    public List<GetBreedsModel.SubBreeds> getSubBreeds() {
        return list_subBreeds;
    }

    /**
     * 设置删除的position
     */
    public void setRemove(int position) {
        remove_position = position;
        notifyDataSetChanged();
    }

    /**
     * Needs a prior setRemove with a valid index; while the mark is still -1, List.remove(-1)
     * throws IndexOutOfBoundsException.
     */
    public void remove() {
        list_subBreeds.remove(remove_position);
        remove_position = -1;
        notifyDataSetChanged();
    }

    /**
     * 更新
     *
     * @param list
     */
    public void setListDate(List<GetBreedsModel.SubBreeds> list) {
        // Replaces the list without calling notifyDataSetChanged, so the caller must trigger the
        // redraw.
        list_subBreeds = list;
    }

    /**
     * 获取是否可见
     */
    public boolean isVisible() {
        return isVisible;
    }

    /**
     * 设置是否可见
     */
    public void setVisible(boolean visible) {
        isVisible = visible;
    }

    /**
     * 显示放下的ITEM
     */
    public void setShowDropItem(boolean show) {
        // While true, getView skips blanking the drop target.
        isItemShow = show;
    }

    @Override
    public boolean getVisibleCross() {
        return isCrossVisable;
    }

    @Override
    public void setVisibleCross(boolean isCrossVisable) {
        // Redraws the grid so every cell shows or hides its delete icon.
        this.isCrossVisable = isCrossVisable;
        notifyDataSetChanged();
    }
}
