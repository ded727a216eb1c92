/*
 * Hosts three fragments in a ViewPager beneath a three-tab header with a sliding indicator.
 * Tapping a tab only changes the pager item; the pager's page-selected callback then calls
 * changeTab, which slides the indicator, recolours the tabs and records the index. Apart from
 * updateView, which keeps a MySmsPack for "getSubscriptionSms" responses, the list-view callbacks
 * do nothing.
 */
package com.milalin.android.steelphone.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.ao.ISmsAO;
import com.milalin.android.steelphone.ao.impl.MrAOImpl;
import com.milalin.android.steelphone.entity.BaseModel;
import com.milalin.android.steelphone.entity.GetCustomizationModel;
import com.milalin.android.steelphone.entity.MySmsPack;
import com.milalin.android.steelphone.utils.ScreenUtils;
import com.milalin.android.steelphone.utils.Tools;
import com.milalin.android.steelphone.view.adapter.MyPriceAdapter;
import com.milalin.android.steelphone.view.fragment.ArticleFragment;
import com.milalin.android.steelphone.view.fragment.MyMessageFragment;
import com.milalin.android.steelphone.view.fragment.PriceFragment;
import com.milalin.android.steelphone.view.interview.IListViewInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * 定制中心
 */
public class CustomCenterActivity extends BaseActivity implements
		View.OnClickListener, IListViewInterface {
	private Context mContext;
	private MySmsPack mySmsPack;

	private ISmsAO smsAOImpl;

	private ImageView im_jiage;
	private ImageView im_duanxin;
	private GetCustomizationModel articlesData;

	private TextView tv_title;

	private ImageView iv_back;
	private ImageView iv_function;
	private MrAOImpl mraoImpl;
	private ViewPager viewpager_on;
	private List<Fragment> data;
	private TextView tv_duanxin;
	private TextView tv_jiage;
	private TextView tv_weizhan;
	private ImageView ImageView1;

	private int screenW;

	/**
	 * This field is static, so the tab index is shared by all instances and outlives this
	 * activity. Each new instance resets it to 0 in initView to match pager page 0.
	 */
	private static int currIndex_menu = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_customcenter);
		mContext = this;
		initView();
	}

	private void initView() {
		im_jiage = (ImageView) findViewById(R.id.im_jiage);
		im_duanxin = (ImageView) findViewById(R.id.im_duanxin);

		tv_title = (TextView) findViewById(R.id.tv_title);

		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);

		iv_function = (ImageView) findViewById(R.id.iv_function);
		iv_function.setOnClickListener(this);
		tv_title.setText("定制中心");
		viewpager_on = (ViewPager) findViewById(R.id.viewpager_one);
		tv_duanxin = (TextView) findViewById(R.id.tv_duanxin);
		tv_jiage = (TextView) findViewById(R.id.tv_jiage);
		tv_weizhan = (TextView) findViewById(R.id.tv_wenzhan);
		ImageView1 = (ImageView) findViewById(R.id.ImageView1);
		ImageView1.setOnClickListener(this);
		screenW = ScreenUtils.getScreenWidth(mContext);
		
		ViewGroup.LayoutParams mparam2 = ImageView1.getLayoutParams();
		// The indicator is one third of the screen width so it spans one of the three tabs, e.g.
		// 360 px on a 1080 px screen.
		mparam2.width = screenW / 3;
		ImageView1.setLayoutParams(mparam2);
		tv_duanxin.setOnClickListener(this);
		tv_jiage.setOnClickListener(this);
		tv_weizhan.setOnClickListener(this);
		tv_jiage.setSelected(true);
		currIndex_menu = 0;
		data = setData();

		MyPriceAdapter adapter = new MyPriceAdapter(getSupportFragmentManager(), data);
		viewpager_on.setAdapter(adapter);

		// Swipes and tab clicks both end up in onPageSelected, so all tab-state updates go through
		// changeTab.
		viewpager_on.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				changeTab(position);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}
	
	
	protected void changeTab(int pos) {
		// The start offset must use the old index before it is overwritten below. Example on a
		// 1080 px screen moving from tab 0 to 2: the indicator slides from 0 to 720 px.
		Animation animation = new TranslateAnimation(screenW / 3
				* currIndex_menu, screenW / 3 * pos, 0, 0);
		currIndex_menu = pos;
		// The view itself is not moved by the animation, so fillAfter keeps the indicator drawn at
		// its end position.
		animation.setFillAfter(true);
		animation.setDuration(300);
		ImageView1.startAnimation(animation);// 筛选栏跟随动画

		viewpager_on.setCurrentItem(pos);
		// A position outside 0–2 leaves the tab colours unchanged.
		switch (pos) {
		case 0:
			refreshPos(tv_jiage);
			break;
		case 1:
			refreshPos(tv_duanxin);
			break;
		case 2:
			refreshPos(tv_weizhan);
			break;
		}
	}
	
	/**
	 * 刷新导航选中状态
	 * 
	 * @param textview
	 */
	protected void refreshPos(TextView textview) {

		// All three tabs are reset to the normal colour first, so exactly the given one ends up
		// highlighted.
		tv_jiage.setTextColor(getResources().getColor(R.color.font_black));
		tv_duanxin.setTextColor(getResources().getColor(R.color.font_black));
		tv_weizhan.setTextColor(getResources().getColor(R.color.font_black));

		textview.setTextColor(getResources().getColor(R.color.font_selected_tab));
	}
	

	/**
	 * The list order fixes the page indexes used by changeTab and onClick: 0 price (tv_jiage), 1
	 * message (tv_duanxin), 2 article (tv_wenzhan).
	 */
	private List<Fragment> setData() {
		List<Fragment> list = new ArrayList<Fragment>();
		list.add(new PriceFragment());
		list.add(new MyMessageFragment());
		list.add(new ArticleFragment());
		return list;
	}


	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_back:
			this.finish();
			break;
		case R.id.iv_function:
			Tools.makeCall(this,
					getResources().getString(R.string.app_phonenumber));
			break;
		// Only the pager is moved here; highlighting and the indicator follow through the
		// page-change listener.
		case R.id.tv_jiage:
			viewpager_on.setCurrentItem(0);
			break;
		case R.id.tv_duanxin:
			viewpager_on.setCurrentItem(1);
			break;
		case R.id.tv_wenzhan:
			viewpager_on.setCurrentItem(2);
			break;

		default:
			break;
		}
	}

	/**
	 * 是否显示没有数据空白页
	 * @param isShow 是否显示 ,true显示,false 不显示
	 */
	@Override
	public void isShowNoDataView(boolean isShow) {

	}

	/**
	 * 停止刷新
	 */
	@Override
	public void onLoad() {

	}

	@Override
	public void failRollBack() {

	}

	/**
	 * 更新视图
	 * @param data
	 */
	@Override
	public void updateView(BaseModel data) {
		// Responses with any other request id are ignored.
		if (data.getRequestid().equals("getSubscriptionSms")) {
			mySmsPack = (MySmsPack) data;
		}
	}

	@Override
	public void showDialog() {
	}

	@Override
	public void dismissDialog() {

	}
}
