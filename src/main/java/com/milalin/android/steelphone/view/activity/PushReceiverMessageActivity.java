/*
 * Shows one push notification the user opened. onCreate reads the launching intent's extras, and
 * initData uses the JSON payload to pick a display mode: plain text for an SMS pack or an in-site
 * message, or a web page for a link. The packId and type that result are then reported as read
 * through the SMS access object. Back navigation either finishes this screen or, when it is the
 * only activity left, restarts the app at the splash screen.
 */
package com.milalin.android.steelphone.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.ao.ISmsAO;
import com.milalin.android.steelphone.ao.impl.SmsAOImpl;
import com.milalin.android.steelphone.entity.BaseModel;
import com.milalin.android.steelphone.entity.PushReceiverModel;
import com.milalin.android.steelphone.utils.PreferencesUtils;
import com.milalin.android.steelphone.utils.StringUtils;
import com.milalin.android.steelphone.utils.Tools;
import com.milalin.android.steelphone.view.interview.IListViewInterface;
import com.milalin.android.steelphone.view.ui.BaseWebView;

import org.simple.eventbus.EventBus;

/**
 * @description 推送信息 V
 */
public class PushReceiverMessageActivity extends BaseActivity implements View.OnClickListener, IListViewInterface {
	private static final boolean DEBUG = false;
	private static final String TAG = PushReceiverMessageActivity.class.getSimpleName();
	private String pushJson = "";
	private String title = "";
	private String messageContent = "";
	private Context mContext;
	/** 短信Ao */
	private ISmsAO smsAOImpl;

	private PushReceiverModel pushReceiverModel;

	private String URL = "";

	private String packId = "";
	/**
	 * Read-notice category sent with noticeSmsRead. It is set to "0" for an SMS pack and "1" for
	 * other messages, and stays "0" when no branch of initData sets it.
	 */
	private String type = "0";
	private ImageView iv_back;
	private ImageView iv_function;
	private Bundle bundle = new Bundle();
	private TextView tv_title;
	private View sv_content;
	private TextView tv_content;
	private BaseWebView wv_web;
	private String activityName="com.milalin.android.steelphone.view.activity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pushreceivermessage);
		mContext = this;
		smsAOImpl = new SmsAOImpl(this, this);

		// A JPush notification supplies a JSON payload plus alert text. Other senders pass plain
		// title, content and packId extras, which initData's else branch handles.
		bundle = getIntent().getExtras();
		pushJson = bundle.getString(JPushInterface.EXTRA_EXTRA);
		messageContent = bundle.getString(JPushInterface.EXTRA_ALERT);

		// Views must be bound before initData fills them. noticeSmsRead must follow initData,
		// because initData is where packId and type are set.
		initView();
		initData();
		smsAOImpl.noticeSmsRead(packId, type);

	}

	@Override
	protected void onDestroy() {
		if (smsAOImpl != null) {
			smsAOImpl.cancelRequest();
		}
		super.onDestroy();
	}

	private void initView() {
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		iv_function = (ImageView) findViewById(R.id.iv_function);
		iv_function.setOnClickListener(this);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_content = (TextView) findViewById(R.id.tv_content);
		sv_content = (View)findViewById(R.id.sv_content);
		wv_web = (BaseWebView) findViewById(R.id.wv_web);

		wv_web.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, final int newProgress) {
				super.onProgressChanged(view, newProgress);
			}

			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
			}
		});

	}

	private void initData() {
		// A non-empty payload is parsed as a JPush message. The first non-empty field among
		// packId, sysSmsId and url decides the layout, so a payload carrying both packId and url
		// shows as SMS text and the url is never loaded.
		if (!StringUtils.isEmpty(pushJson)) {

			pushReceiverModel = new Gson().fromJson(pushJson, PushReceiverModel.class);
			packId = pushReceiverModel.getPackId();// 短信
			URL = pushReceiverModel.getUrl();// 链接
			if ((!StringUtils.isEmpty(pushReceiverModel.getPackId()))) {
				tv_title.setText("短信内容");
				type = "0";
				sv_content.setVisibility(View.VISIBLE);
				tv_content.setText(messageContent);
				wv_web.setVisibility(View.GONE);
				// Posts an empty string on the reloadindex tag so that subscribers refresh the
				// home page.
				EventBus.getDefault().post("", "com.milalin.android.steelphone.reloadindex");
			} else if ((!StringUtils.isEmpty(pushReceiverModel.getSysSmsId()))) {
				// 如果是发送站内信把spf里的标识重置
				PreferencesUtils.putBoolean(mContext, "com.milalin.android.steelphone.message.notification", false);
				tv_title.setText("站内信");
				type = "1";
				sv_content.setVisibility(View.VISIBLE);
				tv_content.setText(messageContent);
				wv_web.setVisibility(View.GONE);
			} else if ((!StringUtils.isEmpty(pushReceiverModel.getUrl()))) {
				// 把spf里的消息通知标识重置
				PreferencesUtils.putBoolean(mContext, "com.milalin.android.steelphone.message.notification", false);
				tv_title.setText("即时新闻");
				type = "1";
				sv_content.setVisibility(View.GONE);
				wv_web.setVisibility(View.VISIBLE);
				wv_web.loadUrl(URL);
			} else if (StringUtils.isEmpty(pushReceiverModel.getPackId()) && StringUtils.isEmpty(pushReceiverModel.getSysSmsId())
					&& StringUtils.isEmpty(pushReceiverModel.getUrl())) {
				tv_title.setText("");
				sv_content.setVisibility(View.GONE);
				wv_web.setVisibility(View.GONE);
			}
		} else {// 个推：标题、内容和短信包id作为extras传入
			packId = bundle.getString("packId");
			// Same rule as the JSON branch: an empty packId gives type "1".
			type = StringUtils.isEmpty(packId) ? "1" : "0";
			tv_title.setText(bundle.getString("title"));
			tv_content.setText(bundle.getString("content"));
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			// With one activity or fewer on the stack, for example when opened straight from a
			// notification, this launches SplashActivity before finishing so the user stays inside
			// the app.
			if (getActivityStackList() > 1) {
				finish();
			}  else {
				Intent i = new Intent(mContext, SplashActivity.class);
				startActivity(i);
				finish();
			}
			break;
		case R.id.iv_function:
			Tools.makeCall(mContext, getResources().getString(R.string.app_phonenumber));
			break;
		default:
			break;
		}
	}

	/**
	 * The SMS access object reports through these callbacks, but nothing here reacts to the
	 * read-notice response.
	 */
	@Override
	public void updateView(BaseModel data) {
	}

	@Override
	public void showDialog() {

	}

	@Override
	public void dismissDialog() {
	}

	@Override
	public void isShowNoDataView(boolean isShow) {
	}

	@Override
	public void onLoad() {

	}

	@Override
	public void failRollBack() {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Mirrors the back-button logic of onClick. The key event is still passed to the
		// superclass afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (getActivityStackList() > 1) {
				finish();
			}  else {
				Intent i = new Intent(mContext, SplashActivity.class);
				startActivity(i);
				finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

}
