/*
 * Lists article titles and greys out articles already read. Read state is checked through
 * Tools.isRead, both for this adapter's mTyp and for type 1.
 */
package com.milalin.android.steelphone.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.entity.Article;
import com.milalin.android.steelphone.utils.ListUtils;
import com.milalin.android.steelphone.utils.Tools;

import java.util.List;

public class OutOreAdapter extends BaseAdapter {

	private List<Article> articles;
	private Context mContext;
	/**
	 * Passed to Tools.isRead as the read-state type for this list.
	 */
	private int mTyp;

	public OutOreAdapter(List<Article> articles, Context mContext,int typ) {
		this.articles = articles;
		this.mContext = mContext;
		mTyp=typ;
	}

	/**
	 * Swaps the list reference without copying it and asks the view to rebind.
	 */
	public void updateData(List<Article> articles) {
		this.articles = articles;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return ListUtils.isEmpty(articles) ? 0 : articles.size();
	}

	@Override
	public Object getItem(int position) {
		return articles.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_outorelist, null);
			viewHolder = new ViewHolder();
			viewHolder.tv_titlea = (TextView) convertView.findViewById(R.id.tv_titlea);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.tv_titlea.setText(articles.get(position).getTitle());
		// The default colour is set first because a recycled row may still carry the grey of an
		// earlier read article.
		viewHolder.tv_titlea.setTextColor(mContext.getResources().getColor(R.color.font_one));
		// The title turns grey if the article counts as read under mTyp or under type 1. When mTyp
		// is 1, both checks ask the same question.
		if(Tools.isRead(mContext,mTyp,articles.get(position).getId())||Tools.isRead(mContext,1,articles.get(position).getId())){
							viewHolder.tv_titlea.setTextColor(mContext.getResources().getColor(R.color.font_grey));
		}
		return convertView;
	}

	public class ViewHolder {
		TextView tv_titlea;
	}

}
