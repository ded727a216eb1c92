/*
 * Shows the building-steel section as five tabs over a ViewPager, with a sliding underline under
 * the selected tab. onCreate binds the views and sizes the underline in initViews, then initData
 * requests the channel list. When updateView receives a BuildChannelModel with exactly five
 * channels, it labels the tabs, builds one fragment per channel and attaches
 * FuturesMarketPageAdapter, which serves the shared fragments list. Tab taps and page swipes both
 * go through changePosition, which keeps currIndex, the underline, the pager page and the
 * highlighted label in step.
 */
package com.milalin.android.steelphone.view.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.ao.IBuildChannel;
import com.milalin.android.steelphone.ao.impl.BuildChannelImpl;
import com.milalin.android.steelphone.entity.BaseModel;
import com.milalin.android.steelphone.entity.BuildChannelModel;
import com.milalin.android.steelphone.utils.Config;
import com.milalin.android.steelphone.utils.DensityUtils;
import com.milalin.android.steelphone.utils.Tools;
import com.milalin.android.steelphone.view.fragment.ArticlesListFragment;
import com.milalin.android.steelphone.view.fragment.ArticlesSearchFragment;
import com.milalin.android.steelphone.view.fragment.BaseFragment;
import com.milalin.android.steelphone.view.fragment.BuildPriceFragment;
import com.milalin.android.steelphone.view.interview.IBaseViewInterface;

import java.util.ArrayList;
import java.util.List;

/**
* 建筑板块页面
*/
public class BuildSteelActivity extends BaseActivity implements View.OnClickListener,IBaseViewInterface{
	@SuppressWarnings("unused")
	private final String TAG = "BuildSteelActivity";
	/** 返回按钮 */
	private ImageView ivBakc;
	/** 标题 */
	private TextView tvTitle;

	/**建筑频道model*/
	private BuildChannelModel buildChannelData;
	private IBuildChannel buildChannelImpl;
	private ImageView iv_function;

	private ProgressDialog mProgressDialog;
	private TextView tv_0;
	private TextView tv_1;
	private TextView tv_2;
	private TextView tv_3;
	private TextView tv_4;
	/**游标*/
	private ImageView translateLine;
	/** 动画图片偏移量*/
	private int offset = 0;
	/** 当前页卡编号*/
	private int currIndex = 0;
	/** 游标的宽度*/
	private int translateLineWidth = 0;

	private ViewPager vpPager;
	private BuildPriceFragment spotFragment;
	private BuildPriceFragment projectFragment;
	private ArticlesListFragment huiZongFragment;
	private ArticlesSearchFragment kuCunFragment;
	private ArticlesSearchFragment zhouPingFragment;

	private FuturesMarketPageAdapter adapter;
	/**
	 * Fragments in tab order: index n belongs to tv_n and to channel n, which both the adapter and
	 * changePosition rely on.
	 */
	private List<BaseFragment> fragments = new ArrayList<BaseFragment>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_build_steel);
		initViews();
		initData();
	}

	@Override
	protected void onDestroy() {
		// Cancels the channel request started in initData before the activity is torn down.
		if(buildChannelImpl!=null){
			buildChannelImpl.cancelRequest();
		}
		dismissDialog();
		super.onDestroy();
	}

	private void initViews() {

		ivBakc = (ImageView) findViewById(R.id.iv_back);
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
		int screenW = getResources().getDisplayMetrics().widthPixels;//获取分辨率宽度
		// Read before the layout params are replaced below, so translateLineWidth keeps the
		// layout's original width; with screenW 1080 and width 100, a fifth is 216 and offset is
		// (216 - 100) / 2 = 58.
		translateLineWidth = translateLine.getLayoutParams().width;
		offset = (screenW/5 - translateLineWidth)/2;
		// After this the underline spans a whole tab, while offset and translateLineWidth still
		// hold the values taken from the original width.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(screenW/5,DensityUtils.dp2px(this,2));//宽为屏幕宽度的1/5,高为2dp
		translateLine.setLayoutParams(lp);
		tvTitle.setText("建筑钢材");
		ivBakc.setOnClickListener(this);
		iv_function.setOnClickListener(this);
		tv_0.setOnClickListener(this);
		tv_1.setOnClickListener(this);
		tv_2.setOnClickListener(this);
		tv_3.setOnClickListener(this);
		tv_4.setOnClickListener(this);
		// Swipes reach changePosition through this listener, so swiping and tapping update the
		// same state.
		vpPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// 每次切换时调用
				changePosition(position);
			}
			@Override
			public void onPageScrolled(int positon, float arg1, int arg2) {}
			@Override
			public void onPageScrollStateChanged(int arg0) {}
		});
		// Created and then dismissed so a hidden dialog exists for showDialog and dismissDialog to
		// act on.
		mProgressDialog = Tools.createProgressDialog(this);
		dismissDialog();
	}

	private void initData() {
		// updateView casts whatever it receives to BuildChannelModel, so it expects the answer to
		// this request.
		buildChannelImpl = new BuildChannelImpl(this);
		String url = Config.getInstance(this).getURL_Domain("getJiancaiChannel");
		buildChannelImpl.getBuildChannel(url);
	}

	/**
	 * Needs at least five channels; updateView calls it only when the list has exactly five, so
	 * indices 0 to 4 exist.
	 */
	private void setMenuText(List<BuildChannelModel.ChannelBean> channels){
		tv_0.setText(channels.get(0).getName());
		tv_1.setText(channels.get(1).getName());
		tv_2.setText(channels.get(2).getName());
		tv_3.setText(channels.get(3).getName());
		tv_4.setText(channels.get(4).getName());
	}

	@Override
	public void onClick(View view) {

		// Each label maps to its own page index; iv_function dials the number held in the
		// app_phonenumber string resource.
		switch (view.getId()){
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
			default:
				break;
		}

	}

	private void changePosition(int position) {
		// One tab's width in pixels is 2 * offset + translateLineWidth, which equals screenW / 5
		// when that difference is even; with offset 58 and width 100 it is 216.
		int one = offset * 2 + translateLineWidth;// 页卡1 -> 页卡2 偏移量
		// Runs from the current tab's x to the target's x; going from tab 1 to tab 3 with a step
		// of 216 animates from 216 to 648.
		Animation animation = new TranslateAnimation(currIndex * one, one * position, 0, 0);
		// Updated before setCurrentItem, so if the pager reports the selection back through
		// onPageSelected, the repeated call animates from position to position and changes nothing
		// visible.
		currIndex = position;
		animation.setFillAfter(true);// True:图片停在动画结束位置
		animation.setDuration(300);
		translateLine.startAnimation(animation);
		vpPager.setCurrentItem(position);
		// All five labels are reset to font_black first, then only the selected one is recoloured;
		// a position outside 0 to 4 leaves every label at font_black.
		tv_0.setTextColor(getResources().getColor(R.color.font_black));
		tv_1.setTextColor(getResources().getColor(R.color.font_black));
		tv_2.setTextColor(getResources().getColor(R.color.font_black));
		tv_3.setTextColor(getResources().getColor(R.color.font_black));
		tv_4.setTextColor(getResources().getColor(R.color.font_black));

		switch (position){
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
			default:
				break;
		}
	}
	@Override
	public void updateView(BaseModel data) {
	     buildChannelData = (BuildChannelModel) data;
		// A null list or any count other than five leaves the tabs unlabelled and the pager
		// without an adapter, since there are exactly five labels to fill.
		if(buildChannelData.getChannels()!=null && buildChannelData.getChannels().size()==5){
			setMenuText(buildChannelData.getChannels());
			// Both price pages get the whole model plus their own channel's id and name, each in a
			// separate Bundle.
			Bundle bundle = new Bundle();
			//现货
			spotFragment = new BuildPriceFragment();
			bundle.putSerializable("buildChannelData", buildChannelData);
			bundle.putString("breedId",buildChannelData.getChannels().get(0).getId());
			bundle.putString("breedName",buildChannelData.getChannels().get(0).getName());
			spotFragment.setArguments(bundle);
			//项目
			projectFragment = new BuildPriceFragment();
			Bundle bundle1 = new Bundle();
			bundle1.putSerializable("buildChannelData", buildChannelData);
			bundle1.putString("breedId",buildChannelData.getChannels().get(1).getId());
			bundle1.putString("breedName",buildChannelData.getChannels().get(1).getName());
			projectFragment.setArguments(bundle1);
			//汇总
			huiZongFragment = new ArticlesListFragment();
			Bundle bundle2 = new Bundle();
			bundle2.putString("requestId", "getPrice");
			bundle2.putString("channelId", buildChannelData.getChannels().get(2).getId());
			bundle2.putInt("tey",2);
			bundle2.putString("title", "建筑钢材 - " + buildChannelData.getChannels().get(2).getName());
			huiZongFragment.setArguments(bundle2);
			//市场库存
			kuCunFragment = new ArticlesSearchFragment();
			Bundle bundle3 = new Bundle();
			bundle3.putString("requestId", "getArticleByChannel");
			bundle3.putString("channelId", buildChannelData.getChannels().get(3).getId());
			bundle3.putString("title", "建筑钢材 - " + buildChannelData.getChannels().get(3).getName());
			kuCunFragment.setArguments(bundle3);
			//周评
			zhouPingFragment = new ArticlesSearchFragment();
			Bundle bundle4 = new Bundle();
			bundle4.putString("requestId", "getArticleByChannel");
			bundle4.putString("channelId", buildChannelData.getChannels().get(4).getId());
			bundle4.putString("title", "建筑钢材 - " + buildChannelData.getChannels().get(4).getName());
			zhouPingFragment.setArguments(bundle4);

			// Added in tab order, so fragments.get(n) is the page for tv_n.
			fragments.add(spotFragment);
			fragments.add(projectFragment);
			fragments.add(huiZongFragment);
			fragments.add(kuCunFragment);
			fragments.add(zhouPingFragment);

			// The adapter is created only after the list is filled, because getCount reads its
			// size.
			adapter = new FuturesMarketPageAdapter(getSupportFragmentManager());
			vpPager.setAdapter(adapter);

		}


	}

	@Override
	public void showDialog() {
		// The null check covers calls made before initViews has built the dialog.
		if(mProgressDialog!=null){
			mProgressDialog.show();
		}
	}

	@Override
	public void dismissDialog() {
		if(mProgressDialog!=null){
			mProgressDialog.dismiss();
		}

	}


	/**
	 * Pager adapter backed directly by the activity's fragments list; it holds no fragments of its
	 * own.
	 */
	class FuturesMarketPageAdapter extends FragmentPagerAdapter{

		public FuturesMarketPageAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}
	}



}
