/*
 * Collects an 11-digit phone number, joins it with the device id, current time and a trailing type
 * field, AES-encrypts the result and hands it to LoginImpl.CodeAo to request a verification code.
 * LoginImpl is built with this activity as its view, so its results come back through updateView
 * and its progress dialog through showDialog and dismissDialog. When a result arrives the activity
 * opens RegisterActivityTwo with the number, and it stays in the back stack until a login-success
 * or cancel-register event finishes it.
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

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.simple.eventbus.Subscriber;

/**
 * 注册页第一页
 */
public class RegisterActivityOne extends BaseActivity implements View.OnClickListener , IBaseViewInterface{
	private EditText ed_phone;
	private ImageView iv_back,iv_function;
	private Button bt_next;
	/**
	 * Kept from nextStep so updateView can forward the same number the code request was sent for.
	 */
	private String cellphone;
	private  LoginImpl loginImpl;
	private ProgressDialog dialog;
	private LinearLayout webView01;
	private TextView tv_title;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_one);
		initView();
		loginImpl = new LoginImpl(this, this);
	}
	/**
	 * View初始化
	 */
	private void initView() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		
		webView01 = (LinearLayout) findViewById(R.id.webView01);
		webView01.setOnClickListener(this);
		
		tv_title.setText("请输入手机号(1/3)");
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_function = (ImageView) findViewById(R.id.iv_function);
		iv_back.setOnClickListener(this);
		iv_function.setOnClickListener(this);
		bt_next = (Button) findViewById(R.id.bt_next);
		bt_next.setOnClickListener(this);
		ed_phone = (EditText) findViewById(R.id.ed_phone);
		dialog = Tools.createProgressDialog(this);
		// Dismissed right after creation so the screen opens without a spinner; showDialog and
		// dismissDialog toggle it later.
		dismissDialog();
	}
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
		case R.id.bt_next:
			nextStep();
			break;
		default:
			break;
		}
	}
	/**
	 * 点击下一步
	 */
	private void nextStep() {
		cellphone = ed_phone.getText().toString();
		// The regex alone accepts any run of digits, including the empty string, so the length
		// test does the rest: "12345678901" passes, while "1234567890a" and a 12-digit number both
		// fail.
		Pattern p = Pattern.compile("[0-9]*");
		Matcher m = p.matcher(cellphone);
		if (cellphone.length() == 11&&m.matches()) {
			// Fields are joined with "|" in the order device id, phone, millis, type; the fixed
			// "0" is the same type value RegisterActivityTwo sends from its code button.
			String encodingKey = Tools.getDeviceId(this) + "|" + cellphone
					+ "|" + System.currentTimeMillis() + "|" + "0";
			try {
				String encodedeKey = AESUtils.getInstance().encrypt(encodingKey);
				loginImpl.CodeAo(encodedeKey);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			Tools.commonDialogOneBtn(this, "", "手机号码格式不正确", getResources().getString(R.string.dialog_iknow));
		}
		
	}
	@Override
	public void updateView(BaseModel data) {
		// No request id is checked here, so every result delivered to this view advances to step
		// two.
		Intent intent = new Intent(this,RegisterActivityTwo.class);
		intent.putExtra("cellphone", cellphone);
		startActivity(intent);
		Tools.showToast(this, "验证码已发送");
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
	@Override
	protected void onDestroy() {
		// Asks LoginImpl to cancel its outstanding request before the activity goes away.
		if (loginImpl != null) {
			loginImpl.cancelRequest();
		}
		super.onDestroy();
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
