/*
 * Renders ListFastBuyModel.Fastbuys entries as item_tobuylist rows with title, time, a status
 * label and content text. The status string decides the label text, its colour and whether the
 * formatted or the raw content is shown. The adapter has no click handling; updateData swaps the
 * backing list and rebinds.
 */
package com.milalin.android.steelphone.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.entity.ListFastBuyModel;
import com.milalin.android.steelphone.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class ToBuyAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater layoutInflater;
	/**
	 * Replaced as a whole by the constructor or updateData, never edited in place.
	 */
	private List<ListFastBuyModel.Fastbuys> list_fastbuys = new ArrayList<ListFastBuyModel.Fastbuys>();
	
	public ToBuyAdapter(Context context,List<ListFastBuyModel.Fastbuys> list_fastbuys){
		this.mContext = context;
		layoutInflater = LayoutInflater.from(context);
		this.list_fastbuys = list_fastbuys;
	}
	
	/**
	 * Keeps the given list reference and triggers a rebind of visible rows.
	 */
	public void updateData(List<ListFastBuyModel.Fastbuys> list_fastbuys){
		this.list_fastbuys = list_fastbuys;
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// A list that ListUtils.isEmpty reports as empty shows no rows.
		return ListUtils.isEmpty(list_fastbuys)?0:list_fastbuys.size();
	}

	@Override
	public ListFastBuyModel.Fastbuys getItem(int position) {
		return list_fastbuys.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids equal positions and so change when the list is replaced.
		return position;
	}
	
	class ViewHolder{
		TextView tv_title;
		TextView tv_status;
		TextView tv_content;
		TextView tv_time;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// Only a new row is inflated; recycled rows reuse the ViewHolder kept in their tag.
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.item_tobuylist, null);
			viewHolder = new ViewHolder();
			viewHolder.tv_title = (TextView)convertView.findViewById(R.id.tv_title);
			// The status field is bound to the view with id tv_state.
			viewHolder.tv_status = (TextView)convertView.findViewById(R.id.tv_state);
			viewHolder.tv_content = (TextView)convertView.findViewById(R.id.tv_content);
			viewHolder.tv_time = (TextView)convertView.findViewById(R.id.tv_time);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder)convertView.getTag();
		}
		viewHolder.tv_title.setText(getItem(position).getTitle());
		viewHolder.tv_time.setText(getItem(position).getTime());
		// Status "1", "2" and "4" each set their own label and colour but all show
		// getFormatContent(). Status "0" shows the raw getContent() instead. For any other status
		// the status and content views are left untouched, so a recycled row keeps the text and
		// colour of the item it last showed. getStatus() must not be null.
		if( getItem(position).getStatus().equals("1")){
			viewHolder.tv_status.setText(mContext.getResources().getString(R.string.tobuy_state_goto));
			viewHolder.tv_status.setTextColor(mContext.getResources().getColor(R.color.price_font_blue_two));
			viewHolder.tv_content.setText(getItem(position).getFormatContent());
		}else if( getItem(position).getStatus().equals("2")){
			viewHolder.tv_status.setText(mContext.getResources().getString(R.string.tobuy_state_over));
			viewHolder.tv_status.setTextColor(mContext.getResources().getColor(R.color.font_orange));
			viewHolder.tv_content.setText(getItem(position).getFormatContent());
		}else if(getItem(position).getStatus().equals("4")){
			viewHolder.tv_status.setText(mContext.getResources().getString(
					R.string.tobuy_title_nopass));
			viewHolder.tv_status.setTextColor(mContext.getResources().getColor(
					R.color.font_red));
			viewHolder.tv_content.setText(getItem(position).getFormatContent());
		}else if(getItem(position).getStatus().equals("0")){
			viewHolder.tv_status.setText(mContext.getResources().getString(R.string.tobuy_title_wait));
			viewHolder.tv_status.setTextColor(mContext.getResources().getColor(R.color.font_grey));
			viewHolder.tv_content.setText(getItem(position).getContent());
		}
		// Title and time are always rebound above, whatever the status.
		return convertView;
	}

}
