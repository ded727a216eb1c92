/*
 * Shows a list of comment replies. Each row has the author's name, number, time and text, a round
 * avatar, and a marker that appears only for special users. Data comes in through the constructor
 * and can be swapped later with updateData, which redraws the list. getView reuses rows through a
 * view holder stored in each row's tag and reads every field through getItem.
 */
package com.milalin.android.steelphone.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.entity.ListCommentModel;
import com.milalin.android.steelphone.utils.ListUtils;
import com.milalin.android.steelphone.utils.StringUtils;
import com.milalin.android.steelphone.view.ui.CircleImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class CommentListAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater layoutInflater;
    private List<ListCommentModel.Replys> list_replys = new ArrayList<>();

    public CommentListAdapter(Context context, List<ListCommentModel.Replys> list_replys) {
        mContext = context;
        layoutInflater = LayoutInflater.from(mContext);
        this.list_replys = list_replys;
    }

    /**
     * Stores the given list as the new source and redraws. A null or empty list shows no rows,
     * because getCount treats both as zero.
     */
    public void updateData(List<ListCommentModel.Replys> list_replys) {
        this.list_replys = list_replys;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return ListUtils.isEmpty(list_replys) ? 0 : list_replys.size();
    }

    @Override
    public ListCommentModel.Replys getItem(int position) {
        return list_replys.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so the same id can point to a different reply after
        // updateData.
        return position;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated and its views are looked up once, only when there is no recycled
        // view; otherwise the holder saved in the tag is reused.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_commentlist, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.tv_phonenumber = (TextView) convertView.findViewById(R.id.tv_phonenumber);
            viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            viewHolder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            viewHolder.iv_head = (CircleImageView) convertView.findViewById(R.id.iv_head);
            viewHolder.tv_sxtys = (TextView) convertView.findViewById(R.id.tv_sxtys);
            convertView.setTag(viewHolder);
        } else
            viewHolder = (ViewHolder) convertView.getTag();
        viewHolder.tv_name.setText(getItem(i).getName());
        viewHolder.tv_phonenumber.setText(getItem(i).getNumber());
        viewHolder.tv_time.setText(getItem(i).getTime());
        viewHolder.tv_content.setText(getItem(i).getContent());
        String path = getItem(i).getFaceIco();
        // Picasso rejects a blank path, so a non-empty substitute is loaded instead; when it
        // fails, the default head picture is shown.
        if (StringUtils.isBlank(path))
            path = "path is null";
        Picasso.with(mContext)
                .load(path)
                .placeholder(R.drawable.head_pic_noline)
                .error(R.drawable.head_pic_noline)
                .into(viewHolder.iv_head);
        // Only the exact string "1" shows the marker. Any other value hides it explicitly, because
        // a recycled row may have shown the marker for an earlier reply.
        if (getItem(i).getSpecialUser().equals("1")) {
            viewHolder.tv_sxtys.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tv_sxtys.setVisibility(View.GONE);
        }
        return convertView;
    }

    class ViewHolder {
        TextView tv_name;
        TextView tv_phonenumber;
        TextView tv_time;
        TextView tv_content;
        TextView tv_sxtys;
        CircleImageView iv_head;
    }
}
