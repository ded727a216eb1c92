package com.milalin.android.steelphone.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.entity.NotiflerProPlusModel;
import com.milalin.android.steelphone.utils.ListUtils;

import java.util.List;

/**
 * List of system messages, each showing a title, a time and an unread mark.
 */
public class NotifierProPlusAdapter extends BaseAdapter {

	private Context mContext;

	private List<NotiflerProPlusModel.AppSysSms> data;

	public NotifierProPlusAdapter(Context mContext, List<NotiflerProPlusModel.AppSysSms> data) {
		super();
		this.mContext = mContext;
		this.data = data;
	}

	public Context getmContext() {
		return mContext;
	}

	public void setmContext(Context mContext) {
		this.mContext = mContext;
	}

	public List<NotiflerProPlusModel.AppSysSms> getData() {
		return data;
	}

	/**
	 * Unlike updateData, this only swaps the list and does not notify the view. Call updateData
	 * when the screen must redraw.
	 */
	public void setData(List<NotiflerProPlusModel.AppSysSms> data) {
		this.data = data;
	}

	@Override
	public int getCount() {
		return ListUtils.isEmpty(data) ? 0 : data.size();
	}

	public void updateData(List<NotiflerProPlusModel.AppSysSms> data) {
		this.data = data;
		notifyDataSetChanged();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder viewHolder;
		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(R.layout.item_fragment_notifierproplu, null);
			viewHolder = new ViewHolder();
			viewHolder.tv_Tv_title = (TextView) view.findViewById(R.id.tv_Tv_title);
			viewHolder.tv_Tv_time = (TextView) view.findViewById(R.id.tv_Tv_time);
			viewHolder.hongidan = (ImageView) view.findViewById(R.id.hongidan);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		NotiflerProPlusModel.AppSysSms inpour = data.get(position);
		// Concatenating with "" turns a null title or time into the text "null" instead of
		// clearing the field.
		viewHolder.tv_Tv_title.setText("" + inpour.getTitle());
		viewHolder.tv_Tv_time.setText("" + inpour.getTime());


		// Any value other than "0", including an empty string, counts as unread.
		if (inpour.getIsNotice().equals("0")) {
			//已读
			viewHolder.hongidan.setVisibility(View.GONE);
		} else {
			//未读
			viewHolder.hongidan.setVisibility(View.VISIBLE);
		}
		return view;
	}

	public class ViewHolder {
		TextView tv_Tv_title;
		TextView tv_Tv_time;
		public ImageView hongidan;
	}

}
