/*
 * Binds a list of SmsPack entries to rows of the item_subscribemessage layout and turns each row's
 * button into a subscribe or unsubscribe action. One test on getSubId() picks both the row's
 * styling and what its click does. Clicks go to an SmsAOImpl built once in the constructor, which
 * is handed the caller's IListViewInterface. The adapter only reads the list; callers replace it
 * through updateList.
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

public class SearchMessageAdapter extends BaseAdapter{
	private Context mContext;
	private LayoutInflater layoutInflater;
	/**
	 * Replaced wholesale by the constructor and updateList; the adapter never adds or removes
	 * entries itself.
	 */
	private List<SmsPack> list_smsPack = new ArrayList<SmsPack>();
	private ISmsAO smsAOImpl;
	private IListViewInterface iViewInterface;
	
	public SearchMessageAdapter(Context context,List<SmsPack> list_smsPack,IListViewInterface iViewInterface){
		this.mContext = context;
		layoutInflater = LayoutInflater.from(context);
		this.list_smsPack = list_smsPack;
		this.iViewInterface = iViewInterface;
		smsAOImpl = new SmsAOImpl(mContext,iViewInterface);
	}
	
	/**
	 * Stores the given list reference, not a copy, and asks the attached list view to rebind its
	 * visible rows.
	 */
	public void updateList(List<SmsPack> list_smsPack){
		this.list_smsPack = list_smsPack;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Whatever ListUtils.isEmpty reports as empty yields zero rows, so getView is never asked
		// for a position in such a list.
		return ListUtils.isEmpty(list_smsPack)?0:list_smsPack.size();
	}

	@Override
	public SmsPack getItem(int position) {
		return list_smsPack.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids change whenever entries shift or updateList swaps
		// the list.
		return position;
	}
	
	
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
        // Only a new row is inflated and has its children looked up; a recycled row reuses the
        // ViewHolder stored in its tag.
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
        // The read-count view is hidden on every bind because this list does not show it.
        viewHolder.tv_readnum.setVisibility(View.GONE);
		viewHolder.tv_title.setText(list_smsPack.get(position).getName());
		// Any subId other than "0" gets the grey cancel styling with the icon hidden, and "0" gets
		// the orange subscribe styling with the icon shown. Both branches set every styled
		// property, so a recycled row keeps nothing from its previous item. getSubId() must not be
		// null here.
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
		
		// A new listener is set on each bind, so a recycled row acts for its current position. The
		// list is read again at click time, so after updateList the click acts on the entry now at
		// that position. Example: subId "17" calls unSubSmsPack("17"), while subId "0" calls
		// subSmsPack with the pack's getId().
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
