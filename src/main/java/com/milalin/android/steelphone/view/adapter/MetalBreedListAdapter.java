/*
 * Shows breed categories, each as a name above a grid of its sub-breeds. For each row the
 * category's children are copied into HistoryItemModel items and shown through a new
 * HistoryContentAdapter, and the grid is given a fixed height from its number of rows of three.
 * Tapping a grid cell posts the chosen breed's id and name on EventBus under the tag
 * "choose_breed_to_update" and finishes the hosting BreedListActivity, so the context must be that
 * activity.
 */
package com.milalin.android.steelphone.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.entity.Breed;
import com.milalin.android.steelphone.entity.HistoryItemModel;
import com.milalin.android.steelphone.entity.MetalBreedModel;
import com.milalin.android.steelphone.utils.DensityUtils;
import com.milalin.android.steelphone.view.activity.BreedListActivity;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * 类描述：品种STAdapter
 */
public class MetalBreedListAdapter extends BaseAdapter {

    private List<MetalBreedModel.Breeds> categoryBreeds;
    private LayoutInflater inflater;
    private Context context;

    public MetalBreedListAdapter(Context context, List<MetalBreedModel.Breeds> categoryBreeds) {
        this.context = context;
        this.categoryBreeds = categoryBreeds;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // A null category list yields zero rows.
        return categoryBreeds != null ? categoryBreeds.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return categoryBreeds.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder = null;

        if (convertView == null) {

            convertView = inflater.inflate(R.layout.layout_metal_breedlist_item, null);
            holder = new Holder();

            holder.tv_category = (TextView) convertView.findViewById(R.id.tv_category);
            holder.gv_item_gridview = (GridView) convertView.findViewById(R.id.gv_item_gridview);

            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        holder.tv_category.setText(categoryBreeds.get(position).getName());
        // A new list and grid adapter are built on every bind, so a recycled row's grid shows only
        // this category's children.
        List<HistoryItemModel> historys = new ArrayList<>();
        // The null check sits in the loop condition, so a category with no children gets an empty
        // grid.
        for (int i = 0; categoryBreeds.get(position).getSon() != null && i < categoryBreeds.get(position).getSon().size(); i++) {
            String id = categoryBreeds.get(position).getSon().get(i).getId();
            String name = categoryBreeds.get(position).getSon().get(i).getName();
            HistoryItemModel item = new HistoryItemModel(id, name);
            historys.add(item);
        }
        // Children are copied in order, so a grid position equals the child's index in getSon.
        holder.gv_item_gridview.setAdapter(new HistoryContentAdapter(context, R.layout.layout_metal_breedlist_item_gridview_item, historys));


        if (categoryBreeds.get(position).getSon() != null) {
            // Ceiling division by three: 7 children give (7 + 2) / 3 = 3 grid rows, and 3 children
            // give 1.
            int i = (categoryBreeds.get(position).getSon().size() + 3 - 1) / 3;
            // Height is 40 dp per grid row plus 15 dp between rows, so 3 rows give 2 * 15 + 3 * 40
            // = 150 dp and no children give 0, letting the whole grid show at once inside the list
            // row.
            int dp2px = DensityUtils.dp2px(context, i == 0 ? 0 : ((i - 1) * 15) + (i * 40));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp2px);
            holder.gv_item_gridview.setLayoutParams(params);
        }

        holder.gv_item_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                //点击后获取到选择的品种ID和名称，然后跳转回去

                MetalBreedModel.Son son = categoryBreeds.get(position).getSon().get(i);
                // Subscribers registered for this tag receive the Breed; the screen is then
                // closed.
                EventBus.getDefault().post(new Breed(son.getId(), son.getName()), "choose_breed_to_update");
                ((BreedListActivity) context).finish();
            }
        });
        return convertView;
    }

    class Holder {
        public TextView tv_category;
        public GridView gv_item_gridview;
    }

}
