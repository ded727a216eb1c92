/*
 * Shows six news channels as swipeable pages under a row of six tab labels, with a sliding
 * indicator bar one sixth of the screen wide. On creation it asks informationAOImpl for the
 * channel list. That reply arrives in updateView, which renames the tabs and then requests ad
 * pictures; only when both replies are in does it build the six fragments and attach the pager
 * adapter. Swiping a page or tapping a tab selects the page, then changeTab slides the indicator
 * and refreshPos recolours the labels. A float-menu event delivered to jumpActivity opens other
 * screens after login and VIP checks that read preferences.
 */
package com.milalin.android.steelphone.view.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.milalin.android.steelphone.ao.IInformationAo;
import com.milalin.android.steelphone.ao.impl.InformationImpl;
import com.milalin.android.steelphone.entity.BaseModel;
import com.milalin.android.steelphone.entity.ChannelModel;
import com.milalin.android.steelphone.entity.GetXpicModel;
import com.milalin.android.steelphone.utils.PreferencesUtils;
import com.milalin.android.steelphone.utils.ScreenUtils;
import com.milalin.android.steelphone.utils.Tools;
import com.milalin.android.steelphone.view.adapter.InfoFragmentAdapter;
import com.milalin.android.steelphone.view.fragment.HotFragment;
import com.milalin.android.steelphone.view.fragment.HotFragmentNoIndex;
import com.milalin.android.steelphone.view.fragment.LiveFragment;
import com.milalin.android.steelphone.view.interview.IListViewInterface;
import com.milalin.android.steelphone.view.ui.FloatMenu.MyWindowManager;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

public class InfoActivity extends BaseActivity implements
		View.OnClickListener, IListViewInterface{
	/**
	 * Set in onCreate to this activity; used as the Context for dialogs, preferences and intents.
	 */
	private Context mContext;
	private static final String TAG = "ReferFragment";
	private ProgressDialog mProgressDialog;

	/**
	 * Created in onCreate with this activity as both context and view callback, so its replies
	 * come back through updateView.
	 */
	private IInformationAo informationAOImpl;
	private TextView tv_title;
	private ImageView iv_back;
	private ImageView iv_function;
	private TextView textview_live;
	private TextView textview_hot;
	private TextView textview_pandian;
	private TextView textview_kucun;
	private TextView textview_steelmill;
	private TextView textview_report;

	private ViewPager viewpager_one;

	private LiveFragment liveFragment;//直播
	private HotFragment hotFragment;
	private HotFragmentNoIndex setPointFragment;//评点
	private HotFragmentNoIndex stonckFragment;//库存
	private HotFragmentNoIndex reportFragment;
	private HotFragment tornioFragment;

	/**
	 * Null until the "getXpic" reply arrives; updateView uses it as a readiness check and passes
	 * it to five of the six page fragments.
	 */
	private GetXpicModel getXpicModel;
	private ImageView imageView1;
	/**
	 * One sixth of this is both the indicator's width and the length of one indicator step.
	 */
	private int screenW; // 屏幕宽度
	/**
	 * Each instance of this activity starts with the first tab selected, so the first indicator
	 * animation starts from slot 0.
	 */
	private int currIndex_menu = 0;
	/**
	 * Refers to the same list object as list, because setData returns that field.
	 */
	private List<Fragment> data;
	/**
	 * Filled with six fragments in updateView once channels and pictures are both loaded.
	 */
	List<Fragment> list = new ArrayList<Fragment>();
	private static final boolean DEBUG = false;
	/**
	 * Holds the last value read by checklogin; only the string "true" counts as logged in.
	 */
	private String isLogin = "false";
	private String isVip = "false";
	/**
	 * Passed to getXpicAO when the picture request is sent after the channels load.
	 */
	private String type = "0";

	private List<GetXpicModel.xpic> xpic = new ArrayList<GetXpicModel.xpic>();
	/**
	 * Channel list from the "getChannel" reply; updateView reads positions 0 through 5, so it
	 * needs at least six entries.
	 */
	public List<ChannelModel.Channels> channels;
	/**
	 * Set from the first channel's name in updateView; switches refreshPos to its two-colour
	 * scheme.
	 */
	private boolean isNewYear=false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_refer_fragmetn);
		mContext = this;
		// Must exist before getChannelAO is called below, and its replies go to updateView on this
		// activity.
		informationAOImpl = new InformationImpl(this, this);
		// Views are looked up before the channel request is sent, so updateView can set the tab
		// labels.
		initView();
		informationAOImpl.getChannelAO();
	}
	
	@Override
	protected void onDestroy() {
		if (informationAOImpl != null){
			// Stops outstanding requests made through informationAOImpl while the activity is torn
			// down.
			informationAOImpl.cancelRequest();
		}
		super.onDestroy();
	}

	private void initView() {
		// The progress dialog is built and then dismissed at once so it starts hidden; showDialog
		// and dismissDialog toggle it later.
		mProgressDialog = Tools.createProgressDialog(mContext);
		dismissDialog();
		tv_title = (TextView) findViewById(R.id.tv_title);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_function = (ImageView) findViewById(R.id.iv_function);
		textview_live = (TextView) findViewById(R.id.Textview_1);
		textview_live.setOnClickListener(this);
		textview_hot = (TextView) findViewById(R.id.Textview_2);
		textview_hot.setOnClickListener(this);
		textview_pandian = (TextView) findViewById(R.id.Textview_3);
		textview_pandian.setOnClickListener(this);
		textview_kucun = (TextView) findViewById(R.id.Textview_4);
		textview_kucun.setOnClickListener(this);
		textview_steelmill = (TextView) findViewById(R.id.Textview_5);
		textview_steelmill.setOnClickListener(this);
		textview_report = (TextView) findViewById(R.id.Textview_6);
		textview_report.setOnClickListener(this);

		viewpager_one = (ViewPager) findViewById(R.id.viewpager_one);

		iv_back.setOnClickListener(this);
		iv_function.setOnClickListener(this);
		imageView1 = (ImageView) findViewById(R.id.ImageView1);
		imageView1.setOnClickListener(this);

		screenW = ScreenUtils.getScreenWidth(mContext);
		ViewGroup.LayoutParams mparam2 = imageView1.getLayoutParams();
		// Indicator width is one tab slot, e.g. a 1080 px screen gives 1080 / 6 = 180 px.
		mparam2.width = screenW / 6;
		imageView1.setLayoutParams(mparam2);

		tv_title.setText(getResources().getString(R.string.textview_tate));
		viewpager_one.setSelected(true);
		// data and list now refer to the same list, which is still empty here.
		data = setData();

		viewpager_one.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Any page change, whether by swipe or by setCurrentItem from a tab tap, runs
				// changeTab to move the indicator and recolour the labels.
				changeTab(position);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	protected void changeTab(int pos) {
		// Slides from the old slot to the new one, each screenW / 6 wide; with screenW 1080, going
		// from tab 0 to tab 2 moves x from 0 to 360.
		Animation animation = new TranslateAnimation(screenW / 6
				* currIndex_menu, screenW / 6 * pos, 0, 0);
		// Stored before the animation starts so the next call slides from this slot.
		currIndex_menu = pos;
		// Keeps the indicator at its end position after the 300 ms animation instead of letting it
		// jump back.
		animation.setFillAfter(true);
		animation.setDuration(300);
		imageView1.startAnimation(animation);
		viewpager_one.setCurrentItem(pos);
		// Positions outside 0..5 leave the label colours unchanged.
		switch (pos) {
		case 0:
			refreshPos(textview_live);
			break;
		case 1:
			refreshPos(textview_hot);
			break;
		case 2:
			refreshPos(textview_pandian);
			break;
		case 3:
			refreshPos(textview_kucun);
			break;
		case 4:
			refreshPos(textview_steelmill);
			break;
		case 5:
			refreshPos(textview_report);
			break;
		default:
			break;
		}
	}


	private List<Fragment> setData() {
		return list;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.iv_function:			
			String phoneNumber = getResources().getString(R.string.app_phonenumber);
			Tools.makeCall(this, phoneNumber);
			break;
		// Selects the matching page; the pager listener then runs changeTab for the new page.
		case R.id.Textview_1:
			viewpager_one.setCurrentItem(0);
			refreshPos(textview_live);
			break;
		case R.id.Textview_2:
			viewpager_one.setCurrentItem(1);
			refreshPos(textview_hot);
			break;
		case R.id.Textview_3:
			viewpager_one.setCurrentItem(2);
			refreshPos(textview_pandian);
			break;
		case R.id.Textview_4:
			viewpager_one.setCurrentItem(3);
			refreshPos(textview_kucun);
			break;
		case R.id.Textview_5:
			viewpager_one.setCurrentItem(4);
			refreshPos(textview_steelmill);
			break;
		case R.id.Textview_6:
			viewpager_one.setCurrentItem(5);
			refreshPos(textview_report);
			break;
		default:
			break;
		}
	}

	/**
	 * @param cs
	 * 悬浮菜单选中后跳转到对应页面
     */
	@SuppressWarnings("rawtypes")
	@Subscriber(tag = "com.milalin.android.steelphone.floatmenu")
	public void jumpActivity(Class cs) {
		// The big floating window is removed first on every path.
		MyWindowManager.removeBigWindow(this);
		// The price screen needs login and then VIP; each check failing leads to a different
		// response below.
		if (cs == PriceActivity.class) {

			if (checklogin()) {
				if (checkVip()) {
					Intent intent = new Intent(this,cs);
					// Breed and city extras come from saved preferences with empty defaults, and
					// both table extras are sent empty.
					intent.putExtra("breedId", PreferencesUtils.getString(this, "breedId", ""));
					intent.putExtra("breedName", PreferencesUtils.getString(this, "breedName", ""));
					intent.putExtra("cityId", PreferencesUtils.getString(this, "cityId", ""));
					intent.putExtra("cityName", PreferencesUtils.getString(this, "cityName", ""));
					intent.putExtra("tableId", "");
					intent.putExtra("tableName", "");
					startActivity(intent);
					// This screen closes only after the price screen has been started.
					finish();
				}else {
					Tools.commonDialogTwoBtn(mContext, "", Tools.vipTips(mContext),
							"在线开通", getResources().getString(R.string.dialog_iknow),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									switch (which) {
										// -1 is DialogInterface.BUTTON_POSITIVE, the online-pay
										// button that opens OnlinpayActivity; -2 is
										// BUTTON_NEGATIVE, which only closes the dialog.
										case -1:
											dialog.dismiss();
											Intent intent = new Intent(mContext, OnlinpayActivity.class);
											startActivity(intent);
											break;
										case -2:
											dialog.dismiss();
											break;
										default:
											break;
									}
								}
							});
				}
			} else {
				//未登录，跳转登录页
				Intent intent = new Intent(mContext,LoginActivity.class);
				// Sends the user to login while this activity stays open.
				startActivity(intent);
			}
		} else if (cs == MessageActivity.class) {
			// Messages and to-buy need login only (mode 1); futures below need login plus VIP
			// (mode 2).
			checkPower(1, MessageActivity.class);
		} else if (cs == ToBuyActivity.class) {
			checkPower(1, ToBuyActivity.class);
		} else if (cs == FuturesActivity.class) {
			checkPower(2, FuturesActivity.class);
		} else if (cs == InfoActivity.class) {
			// Choosing this same screen only removes the small floating window and keeps the page
			// open.
			MyWindowManager.removeSmallWindow(this);
		} else {
			// Any other class removes the small window and closes this screen without starting the
			// chosen class here.
			MyWindowManager.removeSmallWindow(this);
			finish();
		}
	}

	public boolean checklogin() {
		// A missing preference reads as "false", so an unset value counts as logged out.
		isLogin = PreferencesUtils.getString(mContext, "com.milalin.android.steelphone.login", "false");
		return "true".equals(isLogin);
	}

	public boolean checkVip() {
		isVip = PreferencesUtils.getString(mContext, "com.milalin.android.steelphone.isVIP", "false");
		return isVip.equals("true");
	}

	/**
	 * @param mode 0：无需登录，1：需登录，2：需登录且为VIP
	 */
	private void checkPower(int mode, final Class<?> cs) {
		// Stays null when nothing should open: in mode 2 without VIP a dialog is shown instead,
		// and for an unknown mode a toast is shown.
		Intent intent = null;
		if (mode == 0) {
			intent = new Intent(mContext, cs);
		} else if (mode == 1) {
			if (checklogin()) {
				intent = new Intent(mContext, cs);
			} else {
				//未登录，跳转登录页
				intent = new Intent(mContext,LoginActivity.class);
			}
		} else if (mode == 2) {
			if (checklogin()) {
				if (checkVip()) {
					intent = new Intent(mContext, cs);
				} else {
					Tools.commonDialogTwoBtn(mContext, "", Tools.vipTips(mContext),
							"在线开通", getResources().getString(R.string.dialog_iknow),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									switch (which) {
									case -1:
										dialog.dismiss();
										Intent intent = new Intent(mContext, OnlinpayActivity.class);
										startActivity(intent);
										break;
									case -2:
										dialog.dismiss();
										break;
									default:
										break;
									}
								}
							});
				}
			} else {
				//未登录，跳转登录页
				intent = new Intent(mContext,LoginActivity.class);
			}
		} else {
			Tools.showToast(mContext, "未知权限，请重新登录");
		}
		if (intent != null) {
			startActivity(intent);
			// After a start, every target except this activity removes the small window, and the
			// screen finishes only if logged in, so after a redirect to login this page stays
			// underneath.
			if (cs != InfoActivity.class) {
				MyWindowManager.removeSmallWindow(this);
				if (checklogin()) {
					finish();
				}
			}
		}
	}

	private void refreshPos(TextView textview) {
		// All six labels are reset before highlighting, so only the chosen label, plus the first
		// label in the special mode, stands out.
		textview_live.setTextColor(getResources().getColor(R.color.list_unpressed_color));
		textview_hot.setTextColor(getResources().getColor(R.color.list_unpressed_color));
		textview_pandian.setTextColor(getResources().getColor(R.color.list_unpressed_color));
		textview_kucun.setTextColor(getResources().getColor(R.color.list_unpressed_color));
		textview_steelmill.setTextColor(getResources().getColor(R.color.list_unpressed_color));
		textview_report.setTextColor(getResources().getColor(R.color.list_unpressed_color));
		if (isNewYear) {
			// In the special mode the first label always stays red; selecting it makes the
			// indicator red, while any other tab gets a blue label and a blue indicator.
			if (textview.getId()==R.id.Textview_1){
			    textview.setTextColor(getResources().getColor(R.color.font_red_one));
				imageView1.setBackgroundColor(getResources().getColor(R.color.font_red_one));
			}else {
				textview.setTextColor(getResources().getColor(R.color.font_blue_info_channel));
				imageView1.setBackgroundColor(getResources().getColor(R.color.font_blue_info_channel));
				textview_live.setTextColor(getResources().getColor(R.color.font_red_one));
			}
		}else {
			// In normal mode only the label colour changes and the indicator keeps its current
			// background.
			textview.setTextColor(getResources().getColor(R.color.font_red_one));
		}
	}
	@Override
	public void updateView(BaseModel data) {
		// Replies are told apart by request id: "getXpic" stores picture data, while "getChannel"
		// renames the tabs and then triggers the picture request.
		if (data.getRequestid().equals("getXpic")) {
			getXpicModel=(GetXpicModel)data;
			xpic=getXpicModel.getXpic();
		}else if (data.getRequestid().equals("getChannel")){
			channels=((ChannelModel) data).getChannels();
			// Putting the constant first keeps a null channel name from throwing.
			if ("年会".equals(channels.get(0).getName())){
				isNewYear=true;
			}else {
				isNewYear=false;
			}
			//显示频道名称
			textview_live.setText(channels.get(0).getName());
			textview_hot.setText(channels.get(1).getName());
			textview_pandian.setText(channels.get(2).getName());
			textview_kucun.setText(channels.get(3).getName());
			textview_steelmill.setText(channels.get(4).getName());
			textview_report.setText(channels.get(5).getName());
			//请求广告数据
			informationAOImpl.getXpicAO(type);
		}
		//数据齐全，生成页面
		if (getXpicModel!=null&&xpic!=null&&channels!=null){
			// this.data is the same object as list, which is filled below before the adapter is
			// attached.
			InfoFragmentAdapter adapter = new InfoFragmentAdapter(
					getSupportFragmentManager(),this.data);
			// Page i is built from channels.get(i) for i 0 to 5; the first page gets only the
			// channel id.
			liveFragment = LiveFragment.newInstance(channels.get(0).getId());
			hotFragment = HotFragment.newInstance(getXpicModel,channels.get(1).getId(),channels.get(1).getName());
			setPointFragment = HotFragmentNoIndex.newInstance(getXpicModel,channels.get(2).getId(),channels.get(2).getName());
			stonckFragment = HotFragmentNoIndex.newInstance(getXpicModel,channels.get(3).getId(),channels.get(3).getName());
			reportFragment = HotFragmentNoIndex.newInstance(getXpicModel,channels.get(4).getId(),channels.get(4).getName());
			tornioFragment = HotFragment.newInstance(getXpicModel,channels.get(5).getId(),channels.get(5).getName());
			//填充信息
			list.add(liveFragment);
			list.add(hotFragment);
			list.add(setPointFragment);
			list.add(stonckFragment);
			list.add(reportFragment);
			list.add(tornioFragment);

			// Attached last, after the list holds all six fragments.
			viewpager_one.setAdapter(adapter);
		}
	}
	/**
	 * The failure, empty-view and load callbacks do nothing in this screen.
	 */
	@Override
	public void failRollBack() {
		
	}
	@Override
	public void isShowNoDataView(boolean isShow) {
		
	}
	
	@Override
	public void showDialog() {
		// Shows the dialog that initView created hidden.
		mProgressDialog.show();
	}

	@Override
	public void dismissDialog() {
		mProgressDialog.dismiss();
	}
	@Override
	public void onLoad() {
	}
}
