/*
 * Lists interaction messages of two kinds chosen by the type string. Type "1" rows show a comment
 * icon with the message title and creation time. Every other type shows a feedback icon with the
 * result text and the audit time. Both kinds show the content text. Views are cached in a
 * ViewHolder kept as the row's tag, and updateData swaps the list and redraws.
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
import com.milalin.android.steelphone.entity.InterationModel;
import com.milalin.android.steelphone.utils.ListUtils;

import java.util.List;

public class InteractionAdapter extends BaseAdapter {
    private Context mContext;
    private List<InterationModel.appMessage> mlist;

    public InteractionAdapter(Context context, List<InterationModel.appMessage> list) {
        mContext = context;
        mlist = list;
    }

    public void updateData(List<InterationModel.appMessage> list) {
        mlist = list;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return ListUtils.isEmpty(mlist) ? 0 : mlist.size();
    }

    @Override
    public Object getItem(int position) {
        return mlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new holder is made on every call, but it is replaced by the cached one when
        // convertView is recycled, so only freshly inflated rows fill it.
        ViewHolder viewHolder = new ViewHolder();
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.fragement_interraction_item, null);

            viewHolder.im_comment = (ImageView) convertView.findViewById(R.id.im_comment);
            viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            viewHolder.tv_tit = (TextView) convertView.findViewById(R.id.tv_tit);
            viewHolder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            viewHolder.im_zhne = (ImageView) convertView.findViewById(R.id.im_zhne);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        // The check is for the exact string "1"; any other value, including an empty string, takes
        // the feedback branch. Each branch sets the icon and all three texts, so a row recycled
        // from the other kind is fully overwritten.
        if ((mlist.get(position).getType()).equals("1")) {
            viewHolder.im_comment.setBackgroundResource(R.drawable.pinglun_ico);
            viewHolder.tv_tit.setText(mlist.get(position).getTitle());
            viewHolder.tv_time.setText(mlist.get(position).getCreateTime());
            viewHolder.tv_content.setText(mlist.get(position).getContent());

        } else {
            viewHolder.im_comment.setBackgroundResource(R.drawable.fankui_ico);
            viewHolder.tv_tit.setText(mlist.get(position).getResult());
            viewHolder.tv_time.setText(mlist.get(position).getAuditTime());
            viewHolder.tv_content.setText(mlist.get(position).getContent());


        }

        return convertView;
    }

    /**
     * Holds the row's image and text views found at inflation.
     */
    class ViewHolder {
        ImageView im_comment, im_zhne;
        TextView tv_time, tv_tit, tv_content;

    }
}
