/*
 * Supplies a horizontal list with one tile per sub-breed, each showing the entry's name and icon.
 * The caller passes the data list and a tile width to the constructor. getView sizes each tile's
 * container to that width and fills it from the entry at the given position. The icon is loaded
 * through Picasso, which shows a default drawable while loading and when the load fails.
 */
package com.milalin.android.steelphone.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.entity.GetIndexModel;
import com.milalin.android.steelphone.utils.ListUtils;
import com.milalin.android.steelphone.utils.StringUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class BreedHorizontalListViewAdapter extends BaseAdapter {
    private final static String TAG = BreedHorizontalListViewAdapter.class
            .getSimpleName();
    private final static boolean DEBUG = false;
    /**
     * Width in pixels given to every tile's container, taken once from the constructor's w
     * argument and never changed afterwards.
     */
    private int ivWidth = 0;
    private Context mContext;
    private LayoutInflater inflater;
    private List<GetIndexModel.SubBreeds> list_subBreeds = new ArrayList<GetIndexModel.SubBreeds>();

    public BreedHorizontalListViewAdapter(Context context,List<GetIndexModel.SubBreeds> list_subBreeds, int w) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
        this.list_subBreeds = list_subBreeds;
        ivWidth = w;
    }

    @Override
    public int getCount() {
        // A null list and an empty list both count as zero tiles, so the list stays blank instead
        // of failing.
        return ListUtils.isEmpty(list_subBreeds)?0:list_subBreeds.size();
    }

    @Override
    public GetIndexModel.SubBreeds getItem(int position) {
        return list_subBreeds.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * These fields hold the views of whichever tile getView built last; each call overwrites them
     * before it binds the tile.
     */
    ImageView iv_breed;
    TextView tv_breed;
    LinearLayout llt_breed;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new tile is inflated on every call and the recycled convertView is not read, so each
        // tile starts from the layout's defaults.
        convertView = inflater.inflate(R.layout.item_breedrecyclerview, null);
        iv_breed = (ImageView) convertView.findViewById(R.id.iv_breed);
        tv_breed = (TextView) convertView.findViewById(R.id.tv_breed);
        llt_breed = (LinearLayout) convertView.findViewById(R.id.llt_breed);
        LinearLayout.LayoutParams lp;
        // The tile takes the fixed width from ivWidth and fills its parent vertically; for
        // example, with w = 200 every tile is 200 pixels wide.
        lp = new LinearLayout.LayoutParams(ivWidth,
                ViewGroup.LayoutParams.MATCH_PARENT);
        llt_breed.setLayoutParams(lp);
        tv_breed.setText(list_subBreeds.get(position).getName());
        String path=list_subBreeds.get(position).getIco();
        // Picasso rejects a blank path string, so a non-empty substitute is passed instead; when
        // that load fails, the error drawable is shown.
        if(StringUtils.isBlank(path))
            path="path is null";
        Picasso.with(mContext)
                .load(path)
                .placeholder(R.drawable.icon_default)
                .error(R.drawable.icon_default)
                .into(iv_breed);
        return convertView;
    }

    class ViewHolder {
        ImageView iv_breed;
        TextView tv_breed;
        LinearLayout llt_breed;
    }
}
