/*
 * Renders a chat-style list of feed messages in a ListView, where each row holds both a user
 * bubble and a service reply bubble and shows only one of them. A row with a non-blank result is a
 * service reply; otherwise it is the user's own message, which shows either an image loaded
 * through Picasso or its text. Views are cached per row in a ViewHolder stored as the row's tag.
 * updata swaps in a whole new list and asks the ListView to redraw.
 */
package com.milalin.android.steelphone.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.bean.getFeedsEntity;
import com.milalin.android.steelphone.utils.StringUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class TalkAdapter extends BaseAdapter {
	/**
	 * getCount and getView index this list directly, so it must be non-null whenever the ListView
	 * asks for rows.
	 */
	List<getFeedsEntity.FeedsBean> feeds;
	Context context;
	LayoutInflater inflater;

	public TalkAdapter(List<getFeedsEntity.FeedsBean> feeds, Context context) {
		this.feeds = feeds;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return feeds.size();
	}

	@Override
	public Object getItem(int position) {
		return feeds.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so a given message's id changes if updata reorders or
		// inserts entries.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A new row is inflated only when the ListView has no recycled one to reuse; recycled rows
		// keep their previous visibility states, which is why every branch below sets visibility
		// explicitly.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_feed_user, null);
			viewHolder.tvTalk = (TextView) convertView
					.findViewById(R.id.tv_talk);
			viewHolder.tvTime = (TextView) convertView
					.findViewById(R.id.tv_time);
			viewHolder.ivImg = (ImageView) convertView
					.findViewById(R.id.iv_img);
			viewHolder.iv_small = (ImageView) convertView
					.findViewById(R.id.iv_small);
			viewHolder.serTalk = (TextView) convertView
					.findViewById(R.id.ser_tv_talk);
			viewHolder.serImg = (ImageView) convertView
					.findViewById(R.id.ser_iv_img);
			viewHolder.serSmallImg = (ImageView) convertView
					.findViewById(R.id.ser_iv_small);
			viewHolder.rl_service = (RelativeLayout) convertView
					.findViewById(R.id.ser_rl_talk);
			viewHolder.rl_user = (RelativeLayout) convertView
					.findViewById(R.id.rl_talk);
			convertView.setTag(viewHolder);
		} else {

			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The time is only shown when it differs from the previous message's time
		if (position > 0) {
			if (feeds.get(position - 1).getTime()
					.equals(feeds.get(position).getTime())) {
				viewHolder.tvTime.setText(feeds.get(position).getTime());
				viewHolder.tvTime.setVisibility(View.GONE);
			} else {
				viewHolder.tvTime.setVisibility(View.VISIBLE);
				viewHolder.tvTime.setText(feeds.get(position - 1).getTime());
					viewHolder.tvTime.setText(feeds.get(position).getTime());
			}
		} else {
			viewHolder.tvTime.setVisibility(View.VISIBLE);
			viewHolder.tvTime.setText(feeds.get(position).getTime());
		}
		// A non-blank result marks a service reply and a blank one a user message. For example, a
		// blank result with a non-blank image shows only ivImg inside the user bubble.
		if (StringUtils.isBlank(feeds.get(position).getResult())) {
			viewHolder.rl_user.setVisibility(View.VISIBLE);
			viewHolder.rl_service.setVisibility(View.GONE);
			if (!StringUtils.isBlank(feeds.get(position).getImage())) {
				viewHolder.ivImg.setVisibility(View.VISIBLE);
				viewHolder.iv_small.setVisibility(View.GONE);
				viewHolder.tvTalk.setVisibility(View.GONE);
				// RGB_565 halves per-pixel memory compared with ARGB_8888. The same drawable
				// serves as both placeholder and failure image, and the "pic" tag lets callers
				// pause or cancel these requests as a group.
				Picasso.with(context).load(feeds.get(position).getImage())
						.tag("pic").config(Bitmap.Config.RGB_565)
						.placeholder(R.drawable.error).error(R.drawable.error)
						.into(viewHolder.ivImg);
			} else {
				viewHolder.ivImg.setVisibility(View.GONE);
				viewHolder.tvTalk.setVisibility(View.VISIBLE);
				viewHolder.iv_small.setVisibility(View.VISIBLE);
				viewHolder.tvTalk.setText(feeds.get(position).getContent());
			}
		} else {
			viewHolder.rl_service.setVisibility(View.VISIBLE);
			viewHolder.rl_user.setVisibility(View.GONE);

			viewHolder.serImg.setVisibility(View.GONE);
			viewHolder.serSmallImg.setVisibility(View.VISIBLE);
			viewHolder.serTalk.setText(feeds.get(position).getResult());
		}

		return convertView;
	}

	class ViewHolder {
		TextView tvTalk, tvTime;
		ImageView ivImg;
		ImageView iv_small;

		TextView serTalk;
		ImageView serImg;
		ImageView serSmallImg;
		RelativeLayout rl_user;
		RelativeLayout rl_service;
	}

	public void updata(List<getFeedsEntity.FeedsBean> feeds) {
		this.feeds = feeds;
		this.notifyDataSetChanged();
	}
}
