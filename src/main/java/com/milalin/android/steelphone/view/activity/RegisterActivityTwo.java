/*
 * Second registration step: shows the phone number passed from RegisterActivityOne, runs a 60-step
 * countdown that blocks re-requesting the code, and checks the code the user types. Code requests
 * (text or voice type) and code confirmation both go through LoginImpl. Its results come back to
 * updateView and are told apart by request id: a confirmed code opens RegisterActivityThree with
 * the phone and code, and a re-sent code restarts the countdown. One Timer serves every countdown
 * and is cancelled together with its task in onDestroy.
 */
package com.milalin.android.steelphone.view.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.ao.impl.LoginImpl;
import com.milalin.android.steelphone.entity.BaseModel;
import com.milalin.android.steelphone.utils.Config;
import com.milalin.android.steelphone.utils.Tools;
import com.milalin.android.steelphone.utils.security.AESUtils;
import com.milalin.android.steelphone.view.interview.IBaseViewInterface;

import java.util.Timer;
import java.util.TimerTask;

import org.simple.eventbus.Subscriber;

/**
 * 注册页第二页
 */
public class RegisterActivityTwo extends BaseActivity implements View.OnClickListener, IBaseViewInterface {
	private EditText ed_CAPTCHA;
	private TextView tv_phone, tv_audio,tv_title;
	private Button bt_next, bt_CAPTCHA;
	private ImageView iv_back,iv_function;
	/**
	 * True while a countdown runs; both resend controls refuse to request a new code until it
	 * turns false.
	 */
	private boolean isTiming = true;
	/**
	 * Seconds left; decremented on the timer thread and reset to 60 when a countdown ends.
	 */
	private int time = 60;
	private  LoginImpl loginImpl;
    private ProgressDialog dialog;
	private final Timer timer = new Timer();
    private TimerTask timerTask;
	private LinearLayout webView01;
	private String cellphone = "";
	/**
	 * Type of the last code request, read again in updateView to choose the confirmation message.
	 */
	private String type = "0";
	/**
	 * Kept so updateView forwards the code that was sent for confirmation.
	 */
	private String validCode = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_two);
		cellphone = getIntent().getStringExtra("cellphone");
		initView();
		// The countdown starts at once because RegisterActivityOne has already requested a code
		// for this number.
		startTimer();
		loginImpl = new LoginImpl(this, this);
	}
	
	/**
	 * View初始化
	 */
	private void initView() {
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		tv_audio = (TextView) findViewById(R.id.tv_audio);
		ed_CAPTCHA = (EditText) findViewById(R.id.ed_CAPTCHA);
		bt_CAPTCHA = (Button) findViewById(R.id.bt_CAPTCHA);
		bt_next = (Button) findViewById(R.id.bt_next);
		
		webView01 = (LinearLayout) findViewById(R.id.webView01);
		webView01.setOnClickListener(this);
		
		bt_CAPTCHA.setOnClickListener(this);
		tv_audio.setOnClickListener(this);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("填写验证码(2/3)");
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_function = (ImageView) findViewById(R.id.iv_function);
		iv_back.setOnClickListener(this);
		iv_function.setOnClickListener(this);
		bt_next.setOnClickListener(this);
		tv_phone.setText(cellphone);
		dialog = Tools.createProgressDialog(this);
		dismissDialog();
	}

	/**
	 * 按钮点击监听
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.iv_function:
			Tools.makeCall(this, getResources().getString(R.string.app_phonenumber));
			break;
		case R.id.webView01:
			Intent intent = new Intent(this,WebViewActivity.class);
			intent.putExtra("URL", Config.getInstance(this).getAboutsoft());
			intent.putExtra("title", getResources().getString(R.string.system_aboutsoft));
			startActivity(intent);
			break;
		case R.id.bt_CAPTCHA:
			// The button requests type "0" and the audio text requests type "1"; both share the
			// same countdown guard.
			if (!isTiming) {
				type = "0";
				getValidCode(type);
			} else {
				Tools.commonDialogOneBtn(this, "", "短时间内不能重复获取", getResources().getString(R.string.dialog_iknow));
			}
			break;
		case R.id.bt_next:
			nextStep();
			break;
		case R.id.tv_audio:
			if (!isTiming) {
				type = "1";
				getValidCode(type);
			} else {
				Tools.commonDialogOneBtn(this, "", "短时间内不能重复获取", getResources().getString(R.string.dialog_iknow));
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 获取验证码
	 * @param type
	 */
	private void getValidCode(String type) {
		// Same key layout as step one: device id, phone, millis, then the chosen type.
		String encodingKey = Tools.getDeviceId(this) + "|" + cellphone
				+ "|" + System.currentTimeMillis() + "|" + type;
		try {
			String encodedeKey = AESUtils.getInstance().encrypt(encodingKey);
			loginImpl.CodeAo(encodedeKey);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 下一步
	 */
	private void nextStep() {
		validCode = ed_CAPTCHA.getText().toString();
		// Only the length is checked, so any 4- or 6-character input is sent: "1234" passes, and
		// "12345" shows the error dialog.
		if (validCode.length()==4||validCode.length()==6) {
			String url = Config.getInstance(this).getURL_confirmCheckCode(cellphone, validCode);
			loginImpl.checkCode(url);
		}else {
			Tools.commonDialogOneBtn(this, "", "请输入正确的验证码！", getResources().getString(R.string.dialog_iknow));
		}
	}
	
	private void startTimer(){
		isTiming = true;
		// Each tick runs on the Timer thread and posts the label update to the UI thread. From 60,
		// the first tick runs at once and shows 59. After 59 more ticks time reaches 0, the label
		// switches to the resend text, isTiming clears and time returns to 60, so the wait is
		// about 59 seconds.
		timerTask = new TimerTask() {
			@Override
			public void run() {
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
		// Delay 0 and period 1000 ms: the first tick is immediate, then one follows every second.
		timer.schedule(timerTask, 0, 1000);
	}
	
	/**
	 * 销毁Timer，timerTask
	 */
	@Override
	protected void onDestroy() {
		if (loginImpl != null) {
			loginImpl.cancelRequest();
		}
		// Cancelling the timer as well as the task stops any further ticks after the activity is
		// destroyed.
		if (timer != null) {
			timer.cancel();
		}
		if (timerTask != null) {
			timerTask.cancel();
		}
		super.onDestroy();
	}
	
	@Override
	public void updateView(BaseModel data) {
		if ("confirmCheckCode".equals(data.getRequestid())) {
			Intent intent = new Intent(this,RegisterActivityThree.class);
			intent.putExtra("cellphone", cellphone);
			intent.putExtra("checkCode", validCode);
			startActivity(intent);
		}else if ("getCheckcode".equals(data.getRequestid())) {
			// A successful resend restarts the countdown with a new task on the same Timer.
			startTimer();
			if ("0".equals(type)) {
				Tools.showToast(this, "验证码已发送");
			}else if ("1".equals(type)) {
				Tools.commonDialogOneBtn(this, "注册提示","您将会免费收到一个语音电话告知验证码。","我知道了");
			}
		}
	}

	@Override
	public void showDialog() {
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
	

	/**
	 * 登录成功后结束该页面
	 * 
	 * @param event
	 */
	@Subscriber(tag = "com.milalin.android.steelphone.loginsuccess")
	public void cancelActivity(String event) {
		this.finish();
	}
	
	/**
	 * 取消注册结束该页面
	 * 
	 * @param event
	 */
	@Subscriber(tag = "com.milalin.android.steelphone.cancelregister")
	public void cancelRegister(String event) {
		this.finish();
	}
}
