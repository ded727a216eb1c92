/*
 * Registers a new account in three steps. The user loads an image captcha, requests a voice
 * verification code with the phone number and that captcha, then submits phone, password, name and
 * code. Each request goes through LoginImpl, which answers on updateView with a request id that
 * selects the follow-up: starting the 60-second resend countdown, saving the credentials and
 * offering to log in, or storing the profile returned by that login. onDestroy releases the
 * pending request, the timer and the captcha image load.
 */
package com.milalin.android.steelphone.view.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.ao.impl.LoginImpl;
import com.milalin.android.steelphone.entity.BaseModel;
import com.milalin.android.steelphone.entity.LoginMode;
import com.milalin.android.steelphone.utils.Config;
import com.milalin.android.steelphone.utils.NetUtils;
import com.milalin.android.steelphone.utils.PreferencesUtils;
import com.milalin.android.steelphone.utils.StringUtils;
import com.milalin.android.steelphone.utils.Tools;
import com.milalin.android.steelphone.utils.security.AESUtils;
import com.milalin.android.steelphone.utils.security.MD5Utill;
import com.milalin.android.steelphone.view.interview.IBaseViewInterface;
import com.squareup.picasso.Picasso;

import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.simple.eventbus.EventBus;

/**
 * @description 注册 V
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener, IBaseViewInterface {
	private static final boolean DEBUG = false;
	private static final String TAG = RegisterActivity.class.getSimpleName();
	private Context mContext;
	private TextView tv_title;
	private ImageView iv_back;
	private ImageView iv_function;
	 
	private Button bt_CAPTCHA;// 获取验证码
	private Button bt_register;// 注册
	
	private EditText ed_CAPTCHA;
	private EditText ed_wed;
	private EditText ed_newwed;
	private EditText ed_username;//姓名
	private EditText ed_phone;//手机号
	private EditText ed_tuijieren;//推荐号
	//关于软件
	private TextView webView01;
	
	private Intent intent;
	
	private String userPhone;//用户名
	private String password;//用户输入的密码
	private String affirmPassword;//确认密码
	private String CAPTCHA;//验证码
	private String tuijieren ;//推荐人
	private String username;
	private String faceIco;

	private ImageView im_yzm;
	private EditText ed_yzm;
	private String validCode;
	/**
	 * Random key sent in the captcha image URL. picture() regenerates it on every refresh.
	 */
	private String captchaSn;
	
	private LoginMode result;
	private ProgressDialog dialog;
	private LoginImpl loginImpl;
	private String phone;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setPendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left, R.anim.slide_in_from_left, R.anim.slide_out_to_right);
		setContentView(R.layout.activity_register);
		mContext = this;
		loginImpl = new LoginImpl(this, this);
		 
		initView();
		
		picture();
	}
	
	/**
	 * 网络图片
	 */
	private void picture() {
		 // i ranges from 1 to 10001, and its MD5 hex becomes the captcha key. skipMemoryCache
		 // stops Picasso from serving an earlier image from its memory cache.
		 int i = (int) (Math.random() * 10001 + 1);
		 captchaSn = MD5Utill.md5Hex(String.valueOf(i));
		 Picasso.with(mContext).load( Config.getInstance(mContext).getURL_getCaptchaSn(captchaSn)).skipMemoryCache().placeholder(R.drawable.replay_btn).error(R.drawable.replay_btn).into(im_yzm);
	}

	@Override
	protected void onDestroy() {
		// Cancels work that could still call back after destruction: the pending LoginImpl
		// request, the countdown timer and its task, and the captcha image load.
		if (loginImpl != null) {
			loginImpl.cancelRequest();
		}
		if(timer!=null){
			timer.cancel();
		}
		if(timerTask!=null){
			timerTask.cancel();
		}
		if (im_yzm != null) {
			Picasso.with(mContext).cancelRequest(im_yzm);
		}
		super.onDestroy();
	}

	private void initView() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		iv_back  = (ImageView) findViewById(R.id.iv_back); 
		iv_function  = (ImageView) findViewById(R.id.iv_function); 
		
		//按钮
		bt_CAPTCHA = (Button) findViewById(R.id.bt_CAPTCHA);
		bt_register = (Button) findViewById(R.id.bt_register);
		
		//edittext
		ed_phone = (EditText) findViewById(R.id.ed_phone);
		ed_CAPTCHA = (EditText) findViewById(R.id.ed_CAPTCHA);
		ed_wed = (EditText) findViewById(R.id.ed_wed);
		ed_newwed = (EditText) findViewById(R.id.ed_newwed);
		ed_username = (EditText) findViewById(R.id.ed_username);
		ed_tuijieren = (EditText) findViewById(R.id.ed_tuijieren);

		webView01 = (TextView) findViewById(R.id.webView01);
		
		//事件
		webView01.setOnClickListener(this);//关于软件
		iv_back.setOnClickListener(this);
		bt_CAPTCHA.setOnClickListener(this);
		bt_register.setOnClickListener(this);
		
		//不显示功能按钮
		iv_function.setVisibility(View.INVISIBLE);
		tv_title.setText(getResources().getString(R.string.textview_new_register));
		
		//获取验证码
		im_yzm = (ImageView) findViewById(R.id.im_yzm);
		im_yzm.setOnClickListener(this);
		ed_yzm = (EditText) findViewById(R.id.ed_yzm);
		
		// Number-only keyboards for the phone and both code fields. ed_yzm holds the image captcha
		// and ed_CAPTCHA holds the voice code.
		ed_phone.setInputType(InputType.TYPE_CLASS_NUMBER);
		ed_CAPTCHA.setInputType(InputType.TYPE_CLASS_NUMBER);
		ed_yzm.setInputType(InputType.TYPE_CLASS_NUMBER);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.webView01://注册时先查看关于软件协议
			intent = new Intent(mContext, WebViewActivity.class);
			intent.putExtra("URL", Config.getInstance(mContext).getAboutsoft());
			intent.putExtra("title",getResources().getString(R.string.system_aboutsoft));
			startActivity(intent);
			break; 
			
		case R.id.im_yzm:
			// Clears the typed captcha so it is not submitted against the new captchaSn that
			// picture() generates.
			ed_yzm.setText("");
			picture();
			break; 
			
		case R.id.bt_CAPTCHA://获取验证码
			validCode = ed_yzm.getText().toString();
			// 注册手机号
			String phone = ed_phone.getText().toString();
			// [0-9]* also matches an empty string, so empty input passes this check and is then
			// rejected by the 11-digit length test.
			Pattern p = Pattern.compile("[0-9]*"); // 正则表达式
			Matcher m = p.matcher(phone);
			// isTiming stays true while the countdown from startTimer runs, which blocks a new
			// code request until it ends.
			if (!isTiming) {
				if (!m.matches()) {
					Tools.commonDialogOneBtn(mContext, "", "注册手机号码只能输入数字，请重新核对！",getResources().getString(R.string.dialog_iknow));
				} else if (phone.length() != 11) {
					Tools.commonDialogOneBtn(mContext, "", "请输入11位数的手机号码！", getResources().getString(R.string.dialog_iknow));
				}
				else if( validCode.length()!=4){
					Tools.commonDialogOneBtn(mContext, "", "请输入正确的验证码！", getResources().getString(R.string.dialog_iknow));
				} else {// 语音验证码
					try {
						// The payload is the device id, phone, current time in milliseconds and a
						// literal 1, joined by '|' and AES-encrypted as one string. If encryption
						// throws, the exception is only printed and no request goes out.
						loginImpl.CodeAo(AESUtils.getInstance().encrypt(Tools.getDeviceId(this) + "|" + phone + "|" + System.currentTimeMillis() + "|" + "1"));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else {
				Tools.showToast(this, "短时间内不能重复获取");
			}
			break;
		case R.id.bt_register://注册
			regiserPoc();
			break;

		default:
			break;
		}
	}
	
	// 注册
	private void regiserPoc() {
		// Reads every field up front. Each check below shows one dialog and stops, so only the
		// first failing rule is reported, in this order: digits only, length, code present,
		// password rule, passwords match, name present, Chinese name, referrer differs from phone.
		userPhone = ed_phone.getText().toString();// 用户名
		CAPTCHA = ed_CAPTCHA.getText().toString();
		password = ed_wed.getText().toString();
		affirmPassword = ed_newwed.getText().toString();
		username = ed_username.getText().toString();
		tuijieren = ed_tuijieren.getText().toString();

		// 注册手机号
		phone = ed_phone.getText().toString();
		Pattern p = Pattern.compile("[0-9]*"); // 正则表达式
		Matcher m = p.matcher(phone);
		if (!m.matches()) {
			Tools.commonDialogOneBtn(mContext, "", "注册手机号码只能输入数字，请重新核对！",
					getResources().getString(R.string.dialog_iknow));
		} else if (phone.length() != 11) {
			Tools.commonDialogOneBtn(mContext, "", "请输入11位数的手机号码！", getResources()
					.getString(R.string.dialog_iknow));
		} else if (TextUtils.isEmpty(CAPTCHA)) {
			Tools.commonDialogOneBtn(mContext, "", getResources().getString(R.string.code_null),
					getResources().getString(R.string.dialog_iknow));
		} else if (!Tools.checkIsPassword(password)) {
			Tools.commonDialogOneBtn(mContext, "", getResources().getString(R.string.panduan_password),
					getResources().getString(R.string.dialog_iknow));
		} else if (!password.equals(affirmPassword)) {
			Tools.commonDialogOneBtn(mContext, "", "输入的密码不一致！请检查。", getResources().getString(R.string.dialog_iknow));
		} else if (TextUtils.isEmpty(username)) {
			Tools.commonDialogOneBtn(mContext, "", "姓名不能为空", getResources()
					.getString(R.string.dialog_iknow));
		} else if (!Tools.isChinese(username)) {
			Tools.commonDialogOneBtn(mContext, "", "您输入的姓名不能有符号、空格。",getResources().getString(R.string.dialog_iknow));
		}  else if(tuijieren.equals(userPhone)) {
			Tools.commonDialogOneBtn(mContext, "", "抱歉，推荐人号码不能与注册号码相同！",getResources().getString(R.string.dialog_iknow));
		} else {
			if (NetUtils.isConnected(this)) {
				// The dialog is created before the request so that showDialog and dismissDialog,
				// called through the view interface, have a dialog to act on.
				dialog = Tools.createProgressDialog(this);// 圈圈
				loginImpl.RegisterAo(userPhone , password ,  username ,  CAPTCHA);
			} else {
				Tools.showToast(this, getResources().getString(R.string.net_not_connected));
			}
		}
	}
	
	/**
	 * One Timer serves the whole activity. Each countdown schedules a fresh TimerTask on it, and
	 * onDestroy cancels both.
	 */
	private final Timer timer = new Timer();
	private boolean isTiming = false;
	private TimerTask timerTask;
	/**
	 * Seconds left in the resend countdown. It is reset to 60 when it reaches zero.
	 */
	private int time = 60;

	private void startTimer() {
		isTiming = true;
		bt_CAPTCHA.setBackgroundResource(R.drawable.blue_btn_a);
		timerTask = new TimerTask() {
			@Override
			public void run() {
				// Decremented on the timer thread, then displayed on the UI thread. The zero check
				// runs inside the UI runnable. For example, at time 1 the tick sets 0, the button
				// briefly shows "(0) 秒", then the retry text replaces it and time returns to 60.
				time--;
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						bt_CAPTCHA.setText("(" + time + ") 秒");
						if (time <= 0) {
							timerTask.cancel();
							bt_CAPTCHA.setText("重新获取");
							isTiming = false;
							time = 60;
						}
					}
				});
			}
		};
		// Starts at once and fires every 1000 ms, so the first tick shows 59 immediately.
		timer.schedule(timerTask, 0, 1000);
	}
	
	@Override
	public void updateView(BaseModel data) {
		// The request id tells which LoginImpl call answered: "register", "getCheckcode", or any
		// other id, which is treated as a login and cast to LoginMode.
		if (data.getRequestid().equals("register")) {// 注册成功
			//注册本地存储 用户登陆名 密码
			PreferencesUtils.putString(mContext, "com.milalin.android.steelphone.loginName", userPhone);//保存至本地
			PreferencesUtils.putString(mContext, "com.milalin.android.steelphone.userpassword", password);//保存至本地
			
			// The phone and password are saved before the user is asked whether to log in now.
			showDelDialog();
		}else if(data.getRequestid().equals("getCheckcode")){
			//开始计时
			startTimer();
			Tools.commonDialogOneBtn(this, "注册提示", "您将会免费收到一个语音电话告知验证码。",  "我知道了"); 
		} else { // 登录成功
			result = (LoginMode) data;
			String AdminName = result.getAdminName();
			String Name = result.getName();
			String adminPhone = result.getAdminPhone();
			String isVip = result.getIsVip();
			String marketBreedVersion = result.getMarketBreedVersion();
			String registerTime = result.getRegisterTime();
			String vipEndTime = result.getVipEndTime();
			String score = result.getScore();
			faceIco = result.getFaceIco(); 

			// A missing score becomes "0", so the bonus toast below is skipped for it.
			if (StringUtils.isEmpty(score)) {
				score = "0";
			}
			// 存储头像
			PreferencesUtils.putString(mContext, "com.milalin.android.steelphone.faceico", faceIco);

			PreferencesUtils.putString(mContext, "com.milalin.android.steelphone.AdminName", AdminName);
			PreferencesUtils.putString(mContext, "com.milalin.android.steelphone.Name", Name);
			// 管理员电话号码，空可不显示,
			PreferencesUtils.putString(mContext, "com.milalin.android.steelphone.adminPhone", adminPhone);
			PreferencesUtils.putString(mContext, "com.milalin.android.steelphone.isVIP", isVip);
			PreferencesUtils.putString(mContext, "com.milalin.android.steelphone.curBreedVersionCode", marketBreedVersion);
			PreferencesUtils.putString(mContext, "com.milalin.android.steelphone.registerTime", registerTime);

			PreferencesUtils.putString(mContext, "com.milalin.android.steelphone.VipEndTime", vipEndTime);
			PreferencesUtils.putString(mContext, "com.milalin.android.steelphone.remrmberPassword", "true");
			
			// 是否是特殊用户 和 是否接收推送  Y为接收 N 为不接收
			PreferencesUtils.putString(mContext, "com.milalin.android.steelphone.login.SPECIA_LUSER", result.getSpecialUser());
			PreferencesUtils.putString(mContext, "com.milalin.android.steelphone.revArticlePush", result.getRevArticlePush());
			PreferencesUtils.putString(mContext, "com.milalin.android.steelphone.smsPush", result.getRevSmsPush());
			PreferencesUtils.putString(mContext, "com.milalin.android.steelphone.jifen", result.getOwnScore());

			// 重新加载首页以刷新全局的用户信息UI
			EventBus.getDefault().post("", "com.milalin.android.steelphone.reloadindex");

			//聊天IM 返回加密后的电话号码
			PreferencesUtils.putString(mContext, "com.milalin.android.steelphone.login.encCellphone", result.getEncCellphone());
			// The login flag is set to "true" only after the profile fields are stored. The screen
			// then closes without opening another one.
			PreferencesUtils.putString(mContext, "com.milalin.android.steelphone.login", "true");
			Tools.showToast(this, getResources().getString(R.string.login));
			// 提示积分规则
			if (!StringUtils.isEmpty(score)&&!score.equals("0")) {
				Tools.showToast(this, "恭喜您，获得每日积分  +"+score);
			}
			finish();
		}
	}
	
	
	/**  显示注册成功的Dialog */
	private void showDelDialog() {
		// "Yes" logs in straight away with the phone and password just registered. "No" opens
		// LoginActivity and closes this screen.
		Tools.commonDialogTwoBtn(this, "提示", "注册成功，是否登录！", "是", "否", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case DialogInterface.BUTTON_NEGATIVE:// 否，返回登录页
					dialog.dismiss();
					intent = new Intent(RegisterActivity.this, LoginActivity.class);
					startActivity(intent);
					finish();
					break;
				case DialogInterface.BUTTON_POSITIVE:// 是，直接登录
					login();
					dialog.dismiss();
					break;
				default:
					break;
				}
			}
		});
	}
	/**
	 * 登录
	 */
	protected void login() { 
		//		获取token
		String token = PreferencesUtils.getString(mContext, "com.milalin.android.steelphone.user_token", "");
        String softVersion = Tools.getCurrentVersion(mContext);
        String machineInfo = Tools.getDevicesInfo(mContext);
        // Login sends the MD5 hex of the password field, re-read from the view. The push token
        // falls back to an empty string when none is stored.
        String userpassworde = MD5Utill.md5Hex(ed_wed.getText().toString());
       
		loginImpl.Login(userPhone, userpassworde, token, machineInfo, softVersion);
	}

	
	@Override
	public void showDialog() {
		// dialog stays null until the first registration attempt, so any call before that does
		// nothing.
		if (dialog != null) {
			dialog.show();
		}
	}

	@Override
	public void dismissDialog() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isCheckMode = false;
		// Only the first back event is handled: it opens LoginActivity and consumes the key.
		// Repeats from a held key, and all other keys, go to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
			finish();
			isCheckMode = true;
		} else {
			isCheckMode = super.onKeyDown(keyCode, event);
		}

		return isCheckMode;
	}
}
