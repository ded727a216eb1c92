/*
 * Lists FastbuysEntity entries in item_managetobuylist rows with finish, edit and delete actions.
 * Finish and delete go through the GqAOImpl passed in. Edit opens SupplyPublishActivity with the
 * entry's fields as extras. Deletion takes two steps. Confirming the dialog calls deleteGq and
 * records the row in pos. Then the caller must invoke deleteGqInPosition, which removes that row,
 * resets pos to -1 and posts an EventBus notice once the list is empty. setPos lets the caller set
 * pos directly.
 */
package com.milalin.android.steelphone.view.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.ao.impl.GqAOImpl;
import com.milalin.android.steelphone.entity.ListGqModel.FastbuysEntity;
import com.milalin.android.steelphone.utils.StringUtils;
import com.milalin.android.steelphone.utils.Tools;
import com.milalin.android.steelphone.view.activity.SupplyPublishActivity;

import java.util.List;

import org.simple.eventbus.EventBus;

public class ToBuyFragmentAdapter extends BaseAdapter {
	/**
	 * Must be non-null from the constructor on: getCount calls size() on it without a check, and
	 * updateList ignores null.
	 */
	private List<FastbuysEntity> fastbuys;
	private Context mComtext;
	/**
	 * -1 means no delete is pending; otherwise it holds the position whose delete was confirmed
	 * but not yet removed from the list.
	 */
	private int pos = -1;
	/**
	 * Overwritten on each getView call with the entry being bound, so outside getView it only
	 * holds the last row bound.
	 */
	private FastbuysEntity fastbuy;
	private GqAOImpl gqAoImpl;

	public ToBuyFragmentAdapter(List<FastbuysEntity> fastbuys,
			Context mComtext, GqAOImpl gqAoImpl) {
		super();
		this.fastbuys = fastbuys;
		this.mComtext = mComtext;
		this.gqAoImpl = gqAoImpl;
	}

	/**
	 * A null argument is ignored, so the previous list stays on screen.
	 */
	public void updateList(List<FastbuysEntity> fastbuys) {
		if (fastbuys != null) {
			this.fastbuys = fastbuys;
			this.notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return fastbuys.size();
	}

	@Override
	public FastbuysEntity getItem(int position) {
		return fastbuys.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// New rows are inflated and their children cached in a ViewHolder; recycled rows take the
		// holder from their tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(mComtext).inflate(
					R.layout.item_managetobuylist, null);
			holder = new ViewHolder();
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_naem = (TextView) convertView.findViewById(R.id.tv_naem);
			holder.tv_city = (TextView) convertView.findViewById(R.id.tv_city);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			holder.im_ico = (ImageView) convertView.findViewById(R.id.im_ico);
			holder.ll_wancheng = (LinearLayout) convertView.findViewById(R.id.ll_wancheng);
			holder.ll_xiugai = (LinearLayout) convertView.findViewById(R.id.ll_xiugai);
			holder.ll_shangchu = (LinearLayout) convertView.findViewById(R.id.ll_shangchu);
			holder.tv_wancheng = (TextView) convertView.findViewById(R.id.tv_wancheng);
			holder.view2 = convertView.findViewById(R.id.view2);
			holder.view3 = convertView.findViewById(R.id.view3);
			holder.tv_tishi = (TextView) convertView.findViewById(R.id.tv_tishi);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		fastbuy = fastbuys.get(position);
		holder.tv_title.setText(fastbuy.getTitle());
		holder.tv_naem.setText(fastbuy.getName());
		holder.tv_city.setText(fastbuy.getCityName());
		holder.tv_time.setText(fastbuy.getTime());
		// Type "1" gets the gy_ico icon; every other type gets gq_qg_ico.
		if (fastbuy.getType().equals("1")) {
			holder.im_ico.setBackgroundResource(R.drawable.gy_ico);
		} else {
			holder.im_ico.setBackgroundResource(R.drawable.gq_qg_ico);
		}
		holder.tv_content.setText(fastbuy.getFormatContent());
		// Every optional view is first reset to the default state: hint and finished text hidden,
		// all three actions and both dividers shown. The status branches below then only change
		// what differs, so a recycled row keeps nothing from its last item.
		holder.tv_wancheng.setVisibility(View.GONE);
		holder.tv_tishi.setVisibility(View.GONE);
		holder.ll_wancheng.setVisibility(View.VISIBLE);
		holder.ll_xiugai.setVisibility(View.VISIBLE);
		holder.ll_shangchu.setVisibility(View.VISIBLE);
		holder.view2.setVisibility(View.VISIBLE);
		holder.view3.setVisibility(View.VISIBLE);
		// Status "2" shows the finished text instead of the finish action. Status "4" shows
		// getFailReason() and the raw content and hides finish. Status "0" leaves only delete and
		// shows raw content. Any other status keeps the defaults with formatted content.
		if (fastbuy.getStatus().equals("2")) {
			holder.tv_wancheng.setVisibility(View.VISIBLE);
			holder.ll_wancheng.setVisibility(View.GONE);
			holder.view2.setVisibility(View.GONE);
		} else if (fastbuy.getStatus().equals("4")) {
			holder.tv_tishi.setVisibility(View.VISIBLE);
			holder.tv_tishi.setText(fastbuy.getFailReason());
			holder.tv_content.setText(fastbuy.getContent());
			holder.ll_wancheng.setVisibility(View.GONE);
			holder.view2.setVisibility(View.GONE);
		} else if (fastbuy.getStatus().equals("0")) {
			holder.ll_wancheng.setVisibility(View.GONE);
			holder.ll_xiugai.setVisibility(View.GONE);
			holder.ll_shangchu.setVisibility(View.VISIBLE);
			holder.view2.setVisibility(View.GONE);
			holder.view3.setVisibility(View.GONE);
			holder.tv_content.setText(fastbuy.getContent());
		}

		// The finish click reads the entry at this position from the list at click time and passes
		// its id to finishGq.
		holder.ll_wancheng.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				FastbuysEntity fas = fastbuys.get(position);
				fastbuys.get(position);
				gqAoImpl.finishGq(fas.getId());
			}
		});
		// The edit click copies the entry's id, breed and city into the intent. The content extra
		// is the raw content when the formatted content is blank or the status contains "4";
		// otherwise it is the formatted content.
		holder.ll_xiugai.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FastbuysEntity fas = fastbuys.get(position);
				Intent intent = new Intent(mComtext, SupplyPublishActivity.class);
				intent.putExtra("id", fas.getId());
				intent.putExtra("breedId", fas.getBreedId());
				intent.putExtra("breedName", fas.getBreedName());
				intent.putExtra("cityId", fas.getCityId());
				intent.putExtra("cityName", fas.getCityName());
				if (StringUtils.isBlank(fas.getFormatContent())|| fas.getStatus().contains("4")) {
					intent.putExtra("content", fas.getContent());
				} else {
					intent.putExtra("content", fas.getFormatContent());
				}
				mComtext.startActivity(intent);
			}
		});
		holder.ll_shangchu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// While an earlier confirmed delete still holds pos, a one-button notice is shown
				// and no new delete starts.
				if (pos != -1) {
					Tools.commonDialogOneBtn(mComtext, "提示", "上一次操作未完成",
							mComtext.getResources().getString(R.string.dialog_iknow));
				} else {
					Tools.commonDialogTwoBtn(
							mComtext,
							"",
							"确定要删除本条求购信息吗？",
							"确定",
							"取消",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									switch (which) {
									// Confirming sends deleteGq for this entry and only then
									// records pos. The row stays in the list until
									// deleteGqInPosition runs, so the list must not be reordered
									// before that.
									case DialogInterface.BUTTON_POSITIVE:
										dialog.dismiss();
										FastbuysEntity fas = fastbuys
												.get(position);
										gqAoImpl.deleteGq(fas.getId());
										pos = position;
										break;
									case DialogInterface.BUTTON_NEGATIVE:
										dialog.dismiss();
										break;
									default:
										break;
									}
								}
							});
				}
			}
		});
		return convertView;
	}

	/**
	 * Expects pos to hold a valid index, as set by a confirmed delete or setPos; pos -1 would make
	 * remove throw. Once the last entry is removed, it posts an empty string under the nodatatips
	 * tag so other screens can show their no-data state.
	 */
	public void deleteGqInPosition() {
		this.fastbuys.remove(pos);
		this.notifyDataSetChanged();
		pos = -1;
		if (fastbuys != null) {
			if (fastbuys.size() <= 0) {
				// 如果求购没有数据，发送通知，主页要显示无求购数据
				EventBus.getDefault().post("",
						"com.milalin.android.steelphone.nodatatips");
			}
		}
	}

	public int getPos() {
		return pos;
	}

	/**
	 * Also rebinds the rows; setting -1 clears a pending delete so the delete action can start
	 * again.
	 */
	public void setPos(int pos) {
		this.pos = pos;
		this.notifyDataSetChanged();
	}

	/**
	 * Caches every child view of one row so each bind only sets text, visibility and listeners.
	 */
	class ViewHolder {
		TextView tv_title;
		TextView tv_naem;
		TextView tv_city;
		TextView tv_time;
		TextView tv_content;
		TextView tv_wancheng;
		TextView tv_tishi;
		ImageView im_ico;
		LinearLayout ll_wancheng;
		LinearLayout ll_xiugai;
		LinearLayout ll_shangchu;
		View view2;
		View view3;

	}
}
