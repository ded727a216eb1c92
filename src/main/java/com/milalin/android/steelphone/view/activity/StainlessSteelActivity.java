/*
 * Shows a five-tab stainless steel market screen whose tab names and per-tab channel ids come from
 * a server channel list. onCreate lays out the tabs and sizes the underline indicator to one fifth
 * of the screen width. initData then requests the channel list; updateView builds one
 * StainlessSteelMarketFragment per channel with a "channelId" argument and attaches the pager
 * adapter. Tab taps and page swipes both go through changePosition, which slides the indicator,
 * selects the page and recolours the labels. currIndex holds the selected tab for all of them.
 */
package com.milalin.android.steelphone.view.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.ao.IChannels;
import com.milalin.android.steelphone.ao.impl.ChannelImpl;
import com.milalin.android.steelphone.entity.BaseModel;
import com.milalin.android.steelphone.entity.ChannelModel;
import com.milalin.android.steelphone.utils.Config;
import com.milalin.android.steelphone.utils.DensityUtils;
import com.milalin.android.steelphone.utils.Tools;
import com.milalin.android.steelphone.view.fragment.BaseFragment;
import com.milalin.android.steelphone.view.fragment.StainlessSteelMarketFragment;
import com.milalin.android.steelphone.view.interview.IBaseViewInterface;

import java.util.ArrayList;
import java.util.List;

public class StainlessSteelActivity extends BaseActivity implements View.OnClickListener,IBaseViewInterface {
	private ImageView ivBakc;
	private TextView tvTitle;
	private ImageView iv_function;
	private TextView tv_0;
	private TextView tv_1;
	private TextView tv_2;
	private TextView tv_3;
	private TextView tv_4;
	private ImageView translateLine;
	private ViewPager vpPager;
	/**
	 * Selected tab index, starting at 0; changePosition uses it as the indicator's start position
	 * before overwriting it.
	 */
	private int currIndex;// 当前页面
	/**
	 * Left margin that centres the indicator's original layout width inside one tab's fifth of the
	 * screen.
	 */
	private int offset;// 移动条图片的偏移量
	private int translateLineWidth;
	private static final boolean DEBUG = false;
	private static final String TAG = StainlessSteelActivity.class.getSimpleName();
    private List<BaseFragment> fragments = new ArrayList<BaseFragment>();
    private ViewPagerAdapter adapter;
    private StainlessSteelMarketFragment banjuanFragment;
    private StainlessSteelMarketFragment guancaiFragment;
    private StainlessSteelMarketFragment xingcaiFragment;
    private StainlessSteelMarketFragment daicaiFragment;
    private StainlessSteelMarketFragment yuanliaoFragment;
	private IChannels channelsImpl;
	private ProgressDialog mProgressDialog;
	private ChannelModel channelModel;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hot_roll);
		initViews();
		initData();
	}

	@Override
	protected void onDestroy() {
		if (channelsImpl != null) {
			channelsImpl.cancelRequest();
		}
		super.onDestroy();
	}
	
	/**
	 *	控件初始化
	 */
	private void initViews(){
		ivBakc = (ImageView)findViewById(R.id.iv_back);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		iv_function = (ImageView) findViewById(R.id.iv_function);
		tv_0 = (TextView) findViewById(R.id.tv_0);
		tv_1 = (TextView) findViewById(R.id.tv_1);
		tv_2 = (TextView) findViewById(R.id.tv_2);
		tv_3 = (TextView) findViewById(R.id.tv_3);
		tv_4 = (TextView) findViewById(R.id.tv_4);
		translateLine = (ImageView) findViewById(R.id.bottom_arrow);
		vpPager = (ViewPager) findViewById(R.id.vp_viewpager);
        translateLine = (ImageView) findViewById(R.id.bottom_arrow);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		int screenW = dm.widthPixels;
		// The width comes from the layout-file params before they are replaced below; for a 1080
		// px screen and a 100 px width, offset = (216 - 100) / 2 = 58.
		translateLineWidth = translateLine.getLayoutParams().width;
		offset = (screenW / 5 - translateLineWidth) / 2;
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(screenW / 5,
                DensityUtils.dp2px(this, 2));
        // Replaces the indicator's params with a view one tab wide (screenW / 5) and 2 dp high.
        translateLine.setLayoutParams(lp);
		tvTitle.setText("不锈钢");
		ivBakc.setOnClickListener(this);
		iv_function.setOnClickListener(this);
		tv_0.setOnClickListener(this);
		tv_1.setOnClickListener(this);
		tv_2.setOnClickListener(this);
		tv_3.setOnClickListener(this);
		tv_4.setOnClickListener(this);
		vpPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) {
				changePosition(arg0);
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		
		// Creating the dialog here, before initData, means showDialog and dismissDialog always
		// find a non-null dialog.
		mProgressDialog = Tools.createProgressDialog(this);
		dismissDialog();
	}
	
	private void initData() {
		channelsImpl = new ChannelImpl(StainlessSteelActivity.this, this);
		// The request URL is looked up in Config under the "getBuXiuChannel" key; the reply
		// arrives in updateView.
		String url = Config.getInstance(StainlessSteelActivity.this).getURL_Domain("getBuXiuChannel");
		channelsImpl.getChannel(url);
	}
	
	/**
	 * Reads indices 0 to 4, so the list needs at least five entries; updateView calls this only
	 * when the list has exactly five.
	 */
	private void setMenuText(List<ChannelModel.Channels> mlist) {
		tv_0.setText(mlist.get(0).getName());
		tv_1.setText(mlist.get(1).getName());
		tv_2.setText(mlist.get(2).getName());
		tv_3.setText(mlist.get(3).getName());
		tv_4.setText(mlist.get(4).getName());
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_0:
			changePosition(0);
			break;
		case R.id.tv_1:
			changePosition(1);
			break;
		case R.id.tv_2:
			changePosition(2);
			break;
		case R.id.tv_3:
			changePosition(3);
			break;
		case R.id.tv_4:
			changePosition(4);
			break;
		case R.id.iv_back:
			finish();
			break;
		case R.id.iv_function:
			Tools.makeCall(this, getResources().getString(R.string.app_phonenumber));
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int arg0, int arg1, Intent arg2) {
		super.onActivityResult(arg0, arg1, arg2);
	}
	
	private void changePosition(int index) {
		// One tab's step in pixels: with offset 58 and width 100, one = 58 * 2 + 100 = 216, equal
		// to 1080 / 5.
		int one = offset * 2 + translateLineWidth;
		// Slides from the old tab to the new one, for example from tab 1 to tab 3 is 216 px to 648
		// px; setFillAfter keeps the indicator at the end position.
		Animation animation = new TranslateAnimation(one * currIndex, one * index, 0, 0);
		currIndex = index;
		animation.setFillAfter(true);
		animation.setDuration(300);
		translateLine.startAnimation(animation);
		// When the page changes, this fires onPageSelected, which calls back into this method with
		// the same index; since currIndex is already updated, that second animation starts and
		// ends at the same spot.
		vpPager.setCurrentItem(index);
		tv_0.setTextColor(getResources().getColor(R.color.font_black));
		tv_1.setTextColor(getResources().getColor(R.color.font_black));
		tv_2.setTextColor(getResources().getColor(R.color.font_black));
		tv_3.setTextColor(getResources().getColor(R.color.font_black));
		tv_4.setTextColor(getResources().getColor(R.color.font_black));
		switch (index) {
		case 0:
			tv_0.setTextColor(getResources().getColor(R.color.font_selected_tab));
			break;
		case 1:
			tv_1.setTextColor(getResources().getColor(R.color.font_selected_tab));
			break;
		case 2:
			tv_2.setTextColor(getResources().getColor(R.color.font_selected_tab));
			break;
		case 3:
			tv_3.setTextColor(getResources().getColor(R.color.font_selected_tab));
			break;
		case 4:
			tv_4.setTextColor(getResources().getColor(R.color.font_selected_tab));
			break;
		}
	}
	
	/**
	 * Serves pages straight from the fragments list, so page position n is the fragment built from
	 * channel n.
	 */
	class ViewPagerAdapter extends FragmentPagerAdapter {

		public ViewPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int arg0) {
			return fragments.get(arg0);
		}
		
		@Override
		public int getCount() {
			return fragments.size();
		}
		
	}

	@Override
	public void updateView(BaseModel data) {
		channelModel = (ChannelModel)data;
		// Any reply without exactly five channels leaves the tabs with their layout text and the
		// pager with no adapter.
		if (channelModel.getChannels() != null && channelModel.getChannels().size() == 5) {
			setMenuText(channelModel.getChannels());
			// Each fragment gets its own Bundle carrying the id of the channel at the same index
			// as its tab.
			Bundle bundle = new Bundle();
			banjuanFragment = new StainlessSteelMarketFragment();
			bundle.putString("channelId", channelModel.getChannels().get(0).getId());
			banjuanFragment.setArguments(bundle);
			guancaiFragment = new StainlessSteelMarketFragment();
			Bundle bundle1 = new Bundle();
			bundle1.putString("channelId", channelModel.getChannels().get(1).getId());
			guancaiFragment.setArguments(bundle1);
			xingcaiFragment = new StainlessSteelMarketFragment();
			Bundle bundle2 = new Bundle();
			bundle2.putString("channelId", channelModel.getChannels().get(2).getId());
			xingcaiFragment.setArguments(bundle2);
			daicaiFragment = new StainlessSteelMarketFragment();
			Bundle bundle3 = new Bundle();
			bundle3.putString("channelId", channelModel.getChannels().get(3).getId());
			daicaiFragment.setArguments(bundle3);
			yuanliaoFragment = new StainlessSteelMarketFragment();
			Bundle bundle4 = new Bundle();
			bundle4.putString("channelId", channelModel.getChannels().get(4).getId());
			yuanliaoFragment.setArguments(bundle4);
			fragments.add(banjuanFragment);
			fragments.add(guancaiFragment);
			fragments.add(xingcaiFragment);
			fragments.add(daicaiFragment);
			fragments.add(yuanliaoFragment);
			adapter = new ViewPagerAdapter(getSupportFragmentManager());
			vpPager.setAdapter(adapter);
		}
	}

	@Override
	public void showDialog() {
		mProgressDialog.show();
	}

	@Override
	public void dismissDialog() {
		mProgressDialog.dismiss();
	}

}
