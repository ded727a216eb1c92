/*
 * Lists message contents, each row showing its time and text. Tapping a row's share icon passes
 * the item's id, time, content and share URL to shareArticle on the hosting MessageDetailActivity,
 * so the context must be that activity. Tapping the message area opens MessageDetailZoomActivity
 * with the time as title and the content as body. Listeners are set again on each bind, and each
 * reads its item from the list by the captured position when clicked.
 */
package com.milalin.android.steelphone.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.entity.SmsContentModel;
import com.milalin.android.steelphone.utils.ListUtils;
import com.milalin.android.steelphone.view.activity.MessageDetailActivity;
import com.milalin.android.steelphone.view.activity.MessageDetailZoomActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe 留言内容适配器
 */
public class MessageDetailAdapter extends BaseAdapter {


    /**
     * The constructor's list replaces this empty default; a null or empty list yields zero rows.
     */
    private List<SmsContentModel.PackContents> list_packContent = new ArrayList<SmsContentModel.PackContents>();
    private Context mContext;
    private LayoutInflater layoutInflater;

    public MessageDetailAdapter(Context context, List<SmsContentModel.PackContents> list_packContent) {
        this.mContext = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.list_packContent = list_packContent;
    }

    @Override
    public int getCount() {
        return ListUtils.isEmpty(list_packContent) ? 0 : list_packContent.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * Recycled rows get new text and new listeners here, so nothing from a previous item carries
     * over.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_messagedetail, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            viewHolder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            viewHolder.rlt_copy = convertView.findViewById(R.id.rlt_copy);
            viewHolder.rlt_share = convertView.findViewById(R.id.rlt_share);
            viewHolder.llt_message = convertView.findViewById(R.id.llt_message);
            viewHolder.iv_shares = (ImageView) convertView.findViewById(R.id.iv_shares);


            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        String content = list_packContent.get(position).getContent();

        // Time goes above the content text; both come straight from the item with no formatting.
        viewHolder.tv_time.setText(list_packContent.get(position).getTime());
        viewHolder.tv_content.setText(content);


        // The item is looked up at click time by the position this view was last bound to.
        viewHolder.iv_shares.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SmsContentModel.PackContents shortMessage = list_packContent.get(position);
                ((MessageDetailActivity) (mContext)).shareArticle(shortMessage.getId(), shortMessage.getTime(), shortMessage.getContent(), shortMessage.getShareUrl());
            }
        });

        viewHolder.llt_message.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The zoom screen receives the time under "title" and the content under "content".
                Intent i = new Intent(mContext, MessageDetailZoomActivity.class);
                i.putExtra("title", list_packContent.get(position).getTime());
                i.putExtra("content", list_packContent.get(position).getContent());
                mContext.startActivity(i);
            }
        });

        return convertView;
    }

    class ViewHolder {
        TextView tv_time, tv_content;
        View rlt_copy, rlt_share, llt_message;
        ImageView iv_shares;

    }


}
