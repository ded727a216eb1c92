/*
 * Shows SmsPack entries in item_subscribemessage rows, each with its title, its subscriber count
 * and one button that subscribes or unsubscribes. The constructor builds an SmsAOImpl from the
 * context and the caller's IListViewInterface, and every button click is sent to it. Whether a row
 * counts as subscribed is decided by getSubId() being anything other than "0", and that test is
 * made again at click time. updateList swaps the whole backing list and triggers a rebind.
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
import com.milalin.android.steelphone.ao.ISmsAO;
import com.milalin.android.steelphone.ao.impl.SmsAOImpl;
import com.milalin.android.steelphone.entity.SmsPack;
import com.milalin.android.steelphone.utils.ListUtils;
import com.milalin.android.steelphone.view.interview.IListViewInterface;

import java.util.ArrayList;
import java.util.List;

public class SubscribeMessageAdapter extends BaseAdapter{
	private Context mContext;
	private LayoutInflater layoutInflater;
	/**
	 * Holds the list handed in by the constructor or updateList; it is never changed from inside
	 * the adapter.
	 */
	private List<SmsPack> list_smsPack = new ArrayList<SmsPack>();
	private ISmsAO smsAOImpl;
	private IListViewInterface iViewInterface;
	
	public SubscribeMessageAdapter(Context context,List<SmsPack> list_smsPack,IListViewInterface iViewInterface){
		this.mContext = context;
		layoutInflater = LayoutInflater.from(context);
		this.list_smsPack = list_smsPack;
		this.iViewInterface = iViewInterface;
		smsAOImpl = new SmsAOImpl(mContext,iViewInterface);
	}
	
	/**
	 * Keeps the caller's list reference as is and calls notifyDataSetChanged so visible rows are
	 * redrawn from it.
	 */
	public void updateList(List<SmsPack> list_smsPack){
		this.list_smsPack = list_smsPack;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// An empty list, as judged by ListUtils.isEmpty, gives a count of zero.
		return ListUtils.isEmpty(list_smsPack)?0:list_smsPack.size();
	}

	@Override
	public SmsPack getItem(int position) {
		return list_smsPack.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so they are not stable when the list changes.
		return position;
	}
	
	
	/**
	 * Caches the row's child views so findViewById runs once per inflated row, not on every bind.
	 */
	class ViewHolder{
		TextView tv_btn;
		ImageView iv_btn;
		View rlt_btn;
		TextView tv_title;
		TextView tv_readnum;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
        // A null convertView means a fresh row: inflate it and attach a new holder as its tag.
        // Otherwise the holder is taken back from the tag.
        if (convertView == null) {  
            convertView = layoutInflater.inflate(R.layout.item_subscribemessage, null);  
            viewHolder = new ViewHolder(); 
            viewHolder.tv_btn = (TextView)convertView.findViewById(R.id.tv_btn);
            viewHolder.iv_btn = (ImageView)convertView.findViewById(R.id.iv_btn);
            viewHolder.tv_title = (TextView)convertView.findViewById(R.id.tv_title);
            viewHolder.tv_readnum = (TextView)convertView.findViewById(R.id.tv_readnum);
            viewHolder.rlt_btn = convertView.findViewById(R.id.rlt_btn);
            convertView.setTag(viewHolder);  
        }  
        else {  
        	viewHolder = (ViewHolder) convertView.getTag();  
        }
		viewHolder.tv_title.setText(list_smsPack.get(position).getName());
		// The read-count view is filled with a fixed label followed by getSubNumber(), so the
		// count stays visible in this list.
		viewHolder.tv_readnum.setText("订阅量  "+list_smsPack.get(position).getSubNumber());
		// A subId other than "0" selects the grey cancel look with the icon gone; "0" selects the
		// orange subscribe look with the icon visible. Every styled property is set in both
		// branches, which keeps recycled rows correct.
		if(!list_smsPack.get(position).getSubId().equals("0")){
			viewHolder.tv_btn.setText(mContext.getResources().getString(R.string.message_btn_cancel));
			viewHolder.tv_btn.setTextColor(mContext.getResources().getColor(R.color.font_grey));
			viewHolder.iv_btn.setVisibility(View.GONE);
			viewHolder.rlt_btn.setBackgroundResource(R.drawable.gray_line_btn_a);
		}else{
			viewHolder.tv_btn.setText(mContext.getResources().getString(R.string.message_btn_subscribe));
			viewHolder.tv_btn.setTextColor(mContext.getResources().getColor(R.color.message_btn_orange));
			viewHolder.iv_btn.setVisibility(View.VISIBLE);
			viewHolder.rlt_btn.setBackgroundResource(R.drawable.orange_line_btn_a);
		}
		
		// Rebound on every getView call so the captured position matches the row's current item.
		// The click repeats the subId test on the list held at that moment: a non-"0" subId is
		// passed to unSubSmsPack, and otherwise the pack's id is passed to subSmsPack.
		viewHolder.rlt_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!list_smsPack.get(position).getSubId().equals("0")){
					smsAOImpl.unSubSmsPack(list_smsPack.get(position).getSubId());
				}else{
					smsAOImpl.subSmsPack(list_smsPack.get(position).getId());
				}
			}
		});
        return convertView;
	}
}
