/*
 * Shows the user's personal center. Cached profile fields from PreferencesUtils fill the header at
 * once, while MrAOImpl.getMy() fetches fresh data that returns through updateView, the
 * IListViewInterface callback, to refresh points, friend info, the invite link and notice badges.
 * onClick opens other screens from the menu rows. Methods tagged @Subscriber re-fetch on a notice
 * event, reload the avatar, set the VIP icon or close the screen. onDestroy cancels pending
 * requests through mraoImpl.
 */
package com.milalin.android.steelphone.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.ao.impl.MrAOImpl;
import com.milalin.android.steelphone.entity.BaseModel;
import com.milalin.android.steelphone.entity.MyModel;
import com.milalin.android.steelphone.utils.PreferencesUtils;
import com.milalin.android.steelphone.utils.StringUtils;
import com.milalin.android.steelphone.utils.Tools;
import com.milalin.android.steelphone.view.interview.IListViewInterface;
import com.milalin.android.steelphone.view.ui.CircleImageView;
import com.squareup.picasso.Picasso;

import org.simple.eventbus.Subscriber;

public class SystemManageActivity extends BaseActivity implements
		View.OnClickListener, IListViewInterface {
	private static final boolean DEBUG = false;
	private static final String TAG = "SystemManageActivity";

	/**
	 * Created in onCreate with this activity as both context and callback, so results land in
	 * updateView.
	 */
	private MrAOImpl mraoImpl;

	private Context mContext;

	private ImageView system_back;

	private ImageView system_phone;

	private RelativeLayout rl_dingzhizx;

	private RelativeLayout rl_xiaoxitz;

	private RelativeLayout rl_wodejf;

	private RelativeLayout rl_wodehaoyou;

	private View rl_shangytouly;

	private LinearLayout LinearLayout_mycenter;

	private RelativeLayout rl_wodeqg;

	private RelativeLayout rl_huilvhs;

	private TextView tv_title;

	private TextView tv_name;

	private TextView tv_phone;

	private ImageView im_VIP;

	private RelativeLayout rl_openvip;

	private TextView tv_jifen;

	private CircleImageView touxiang;

	private TextView tv_haoyou;

	private ImageView im_message;

	private ImageView im_sms;

	private RelativeLayout rl_baogao;

	private ImageView im_invite;

	/**
	 * Holds the last MyModel received in updateView.
	 */
	private MyModel articlesData;

	/**
	 * Holds the invite link from the latest response; the friends row reads the preference copy
	 * instead, so a link saved earlier still works before the request returns.
	 */
	private String invite_url = "";

	private ImageView im_magazine;
	private TextView tv_special;

	@Override
	protected void onDestroy() {
		// The null check covers an onDestroy that runs before onCreate has assigned the request
		// object.
		if (mraoImpl != null) {
			mraoImpl.cancelRequest();
		}
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_manage);
		mContext = this;
		mraoImpl = new MrAOImpl(SystemManageActivity.this, this);
		// initView must run before loading() and getMy(), since both write to the views it looks
		// up.
		initView();
		loading();
		mraoImpl.getMy();

	}

	@Override
	protected void onResume() {

		// The badge is re-read from preferences on every resume, so a flag changed on another
		// screen takes effect on return; a missing flag defaults to false and hides the badge.
		if (PreferencesUtils.getBoolean(this,
				"com.milalin.android.steelphone.message.notification", false)) {
			if (im_sms != null) {
				im_sms.setVisibility(View.VISIBLE);
			}
		} else {
			if (im_sms != null) {
				im_sms.setVisibility(View.GONE);
			}
		}
		super.onResume();
	}

	private void initView() {
		tv_jifen = (TextView) findViewById(R.id.tv_jifen);
		system_back = (ImageView) findViewById(R.id.iv_back);
		system_phone = (ImageView) findViewById(R.id.iv_function);
		tv_title = (TextView) findViewById(R.id.tv_title);
		rl_dingzhizx = (RelativeLayout) findViewById(R.id.rl_dingzhizx);
		rl_xiaoxitz = (RelativeLayout) findViewById(R.id.rl_xiaoxitz);
		rl_wodejf = (RelativeLayout) findViewById(R.id.rl_wodejf);
		rl_wodehaoyou = (RelativeLayout) findViewById(R.id.rl_wodehaoyou);
		rl_shangytouly = findViewById(R.id.rl_shangytouly);
		LinearLayout_mycenter = (LinearLayout) findViewById(R.id.LinearLayout_mycenter);
		rl_wodeqg = (RelativeLayout) findViewById(R.id.rl_wodeqg);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		im_VIP = (ImageView) findViewById(R.id.ImageView_im_VIP);
		rl_huilvhs = (RelativeLayout) findViewById(R.id.rl_huilvhs);

		touxiang = (CircleImageView) findViewById(R.id.touxiang);
		tv_haoyou = (TextView) findViewById(R.id.tv_haoyou);
		im_message = (ImageView) findViewById(R.id.im_message);
		im_sms = (ImageView) findViewById(R.id.im_sms);
		rl_baogao = (RelativeLayout) findViewById(R.id.rl_baogao);
		tv_special = (TextView) findViewById(R.id.tv_special);

		system_back.setOnClickListener(this);
		system_phone.setOnClickListener(this);
		rl_dingzhizx.setOnClickListener(this);
		rl_xiaoxitz.setOnClickListener(this);
		rl_wodejf.setOnClickListener(this);
		rl_wodehaoyou.setOnClickListener(this);
		rl_shangytouly.setOnClickListener(this);
		LinearLayout_mycenter.setOnClickListener(this);
		rl_wodeqg.setOnClickListener(this);
		rl_huilvhs.setOnClickListener(this);
		rl_baogao.setOnClickListener(this);

		im_invite = (ImageView) findViewById(R.id.im_invite);
		im_magazine = (ImageView) findViewById(R.id.im_magazine);

		rl_openvip = (RelativeLayout) findViewById(R.id.rl_openvip);
		rl_openvip.setOnClickListener(this);

	}

	private void loading() {
		String path = PreferencesUtils.getString(mContext,
				"com.milalin.android.steelphone.faceico");

		// Picasso.load throws on an empty string, so a blank path is replaced with a non-empty one
		// that fails to load and ends at the error drawable.
		if (StringUtils.isBlank(path)) {
			path = "path is null";
		}

		Picasso.with(mContext)
				.load(path)
				.placeholder(R.drawable.head_pic_noline)
				.error(R.drawable.head_pic_noline)
				.into(touxiang);

		String name = PreferencesUtils.getString(this,
				"com.milalin.android.steelphone.Name", "");
		String phone = PreferencesUtils.getString(this,
				"com.milalin.android.steelphone.loginName", "");
		String isVip = PreferencesUtils.getString(this,
				"com.milalin.android.steelphone.isVIP", "");
		String currentUserFrom = PreferencesUtils.getString(this, "com.milalin.android.steelphone.login.SPECIA_LUSER", "");
		// Only the exact value "1" shows the special label; this code never hides it, so in every
		// other case it keeps its layout visibility.
		if (currentUserFrom.equals("1")) {
			tv_special.setVisibility(View.VISIBLE);
		}
		tv_name.setText(name);
		tv_phone.setText(phone);
		tv_title.setText(this.getResources().getString(R.string.system_name));
		// Shows the points cached by the last updateView until the fresh request answers.
		tv_jifen.setText(PreferencesUtils.getString(mContext,
				"com.milalin.android.steelphone.jifen", ""));

		// isVIP is stored as a string: only "true" selects the VIP icon, and anything else,
		// including a missing key read as "", selects the non-VIP icon.
		if (!"true".equals(isVip)) {
			im_VIP.setBackgroundResource(R.drawable.not_vip_ico);
		}

		if ("true".equals(isVip)) {
			im_VIP.setBackgroundResource(R.drawable.vip_ico);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.iv_function:
			// 拨打电话
			Tools.makeCall(mContext, getResources().getString(
					R.string.app_phonenumber));
			break;
		case R.id.LinearLayout_mycenter:
			// 修改个人信息
			Intent ins_per_cen = new Intent(mContext,
					PersonalCenterActivity.class);
			startActivity(ins_per_cen);

			break;
		case R.id.rl_openvip:// 开通VIP
			Intent pay = new Intent(mContext, OnlinpayActivity.class);
			startActivity(pay);
			break;
		case R.id.rl_dingzhizx:// 定制资讯
			Intent ins = new Intent(mContext, CustomCenterActivity.class);
			startActivity(ins);
			break;
		case R.id.rl_wodejf:// 我的积分
			Intent ins_wodejf = new Intent(mContext, WalletActivity.class);
			startActivity(ins_wodejf);
			break;
		case R.id.rl_wodehaoyou:// 我的好友
			// Reads the link cached by updateView; while it is blank, tapping this row does
			// nothing.
			String cachedInviteUrl = PreferencesUtils.getString(mContext,
					"com.milalin.android.steelphone.invitefriends", "");

			if (!StringUtils.isBlank(cachedInviteUrl)) {
				Intent invi_fri = new Intent(mContext,
						WebViewActivity.class);
				invi_fri.putExtra("URL", cachedInviteUrl);
				invi_fri.putExtra("title", "推荐好友");
				startActivity(invi_fri);
			}

			break;
		case R.id.rl_xiaoxitz:// 消息通知
			Intent ins_mess = new Intent(mContext, NotifyActivity.class);
			startActivity(ins_mess);
			break;
		case R.id.rl_baogao:// 我的报告
			Intent intent = new Intent(mContext, MyArticleActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_wodeqg:// 我的供求
			Intent ins_qiugou = new Intent(mContext, ManagementBuyActivity.class);
			ins_qiugou.putExtra("channelId", "");
			startActivity(ins_qiugou);
			break;
		case R.id.rl_shangytouly:// 商友投留言
			Intent sir_friend_comment = new Intent(mContext,
					LeaveMessageActivity.class);
			startActivity(sir_friend_comment);
			break;
		case R.id.rl_huilvhs:// 汇率换算利器
			Intent ins_hl = new Intent(mContext, UtilityToolsActivity.class);
			startActivity(ins_hl);
			break;
		default:
			break;
		}

	}

	/**
	 * These callbacks are empty, so this screen shows no progress dialog or empty-state view of
	 * its own during the fetch.
	 */
	@Override
	public void showDialog() {
	}

	@Override
	public void dismissDialog() {
	}

	@Override
	public void onLoad() {
	}

	@Override
	public void updateView(BaseModel data) {
		// Only MyModel may arrive here; any other BaseModel subtype throws ClassCastException.
		articlesData = (MyModel) data;
		// The score is persisted so that loading() can show it immediately on the next visit.
		PreferencesUtils.putString(mContext,
				"com.milalin.android.steelphone.jifen", articlesData.getOwnScore());
		tv_jifen.setText(articlesData.getOwnScore());
		tv_haoyou.setText(articlesData.getScoreInfo());
		invite_url = articlesData.getInviteUrl();
		// A blank link from the server leaves the cached one untouched, and a non-blank link is
		// written only when it differs from the cache.
		if (!StringUtils.isBlank(invite_url)) {
			String cacheInvite_Url = PreferencesUtils.getString(mContext,
					"com.milalin.android.steelphone.invitefriends", "");
			if (!invite_url.equals(cacheInvite_Url)) {
				PreferencesUtils.putString(mContext,
						"com.milalin.android.steelphone.invitefriends", invite_url);
			}
		}

		// getAppSmsNotice and getInviteNotice must not return null, since equals is called on
		// them; "1" shows a badge and any other value hides it.
		if (articlesData.getAppSmsNotice().equals("1")) {
			im_message.setVisibility(View.VISIBLE);
		} else {
			im_message.setVisibility(View.GONE);
		}

		if (articlesData.getInviteNotice().equals("1")) {
			im_invite.setVisibility(View.VISIBLE);
		} else {
			im_invite.setVisibility(View.GONE);
		}
		// im_magazine follows the same inviteNotice flag as im_invite, so this method shows or
		// hides the two together.
		if (articlesData.getInviteNotice().equals("1")) {
			im_magazine.setVisibility(View.VISIBLE);
		} else {
			im_magazine.setVisibility(View.GONE);
		}
	}

	@Override
	public void isShowNoDataView(boolean isShow) {
	}

	@Override
	public void failRollBack() {
	}

	@Subscriber(tag = "update_score")
	private void updateScore(String[] string) {
		im_VIP.setImageResource(R.drawable.vip_ico);
	}

	@Subscriber(tag = "com.milalin.android.steelphone.close")
	public void updateClose(String string) {
		finish();
	}

	@Subscriber(tag = "com.milalin.android.steelphone.notice")
	public void updateNoytice(String string) {
		// A notice event repeats the getMy() request, so badges and points refresh through
		// updateView.
		mraoImpl.getMy();
	}

	@Subscriber(tag = "com.milalin.android.steelphone.head_portrait")
	public void updateHeadPortrait(String string) {

		// Uses the same blank-path handling as loading(), so a cleared avatar falls back to the
		// default head image.
		String path = PreferencesUtils.getString(mContext,
				"com.milalin.android.steelphone.faceico");

		if (StringUtils.isBlank(path)) {
			path = "path is null";
		}

		Picasso.with(mContext)
				.load(path)
				.placeholder(R.drawable.head_pic_noline)
				.error(R.drawable.head_pic_noline)
				.into(touxiang);

	}

}
