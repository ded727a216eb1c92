/*
 * Final registration step: takes a password and name, checks them, and sends them with the phone
 * number and code received from RegisterActivityTwo through LoginImpl.RegisterAo. The same
 * LoginImpl reports back through updateView, which handles two replies in turn: the register reply
 * offers a login dialog, and choosing it calls login(), whose LoginMode reply is written to
 * preferences before the activity finishes. Leaving early goes through a cached quit dialog.
 * Success and cancellation are both posted on EventBus so the earlier registration screens close
 * too.
 */
package com.milalin.android.steelphone.view.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.ao.ILoginAO;
import com.milalin.android.steelphone.ao.impl.LoginImpl;
import com.milalin.android.steelphone.entity.BaseModel;
import com.milalin.android.steelphone.entity.LoginMode;
import com.milalin.android.steelphone.utils.Config;
import com.milalin.android.steelphone.utils.PreferencesUtils;
import com.milalin.android.steelphone.utils.StringUtils;
import com.milalin.android.steelphone.utils.Tools;
import com.milalin.android.steelphone.utils.security.MD5Utill;
import com.milalin.android.steelphone.view.interview.IBaseViewInterface;

import org.simple.eventbus.EventBus;

/**
 * 注册页第三页
 */
public class RegisterActivityThree extends BaseActivity implements View.OnClickListener,IBaseViewInterface{
	private EditText ed_name,ed_password;
	/**
	 * The empty defaults remain if the intent carries no extras; an empty checkCode then stops
	 * registration in onClick.
	 */
	private String cellphone="";
	private String checkCode="";
	private ImageView iv_back,iv_function;
	private Button btn_confirm;
	private ILoginAO loginAOImpl;
	private LoginMode result;
	/**
	 * Saved at click time so updateView can store it and login can hash it after the register
	 * round trip.
	 */
	private String password = "";
	private String name = "";
	private ProgressDialog dialog;
	private LinearLayout webView01;
	private TextView tv_title;
	/**
	 * Built lazily by showQuitDialog, then reused by both the back icon and the hardware back key.
	 */
	private Dialog quitDialog = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_three);
		initView();
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			cellphone = bundle.getString("cellphone");
			checkCode = bundle.getString("checkCode");
		}
		loginAOImpl = new LoginImpl(this, this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Asks LoginImpl to cancel its outstanding request.
		if (loginAOImpl != null) {
			loginAOImpl.cancelRequest();
		}
	}

	/**
	 * View初始化
	 */
	private void initView() {
		dialog = Tools.createProgressDialog(this);
		dismissDialog();
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("设置密码姓名(3/3)");
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_function = (ImageView) findViewById(R.id.iv_function);
		btn_confirm = (Button) findViewById(R.id.bt_finish);
		webView01 = (LinearLayout) findViewById(R.id.webView01);
		webView01.setOnClickListener(this);
		
		iv_back.setOnClickListener(this);
		iv_function.setOnClickListener(this);
		btn_confirm.setOnClickListener(this);
		ed_password = (EditText) findViewById(R.id.ed_password);
		ed_name = (EditText) findViewById(R.id.ed_name);
	}

	/**
	 * 按钮点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			// The back icon only creates or re-shows the dialog; unlike onKeyDown it never
			// dismisses one that is already open.
			if (quitDialog == null) {
				showQuitDialog();
			}else {
				quitDialog.show();
			}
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
		case R.id.bt_finish:
			password = ed_password.getText().toString();
			name = ed_name.getText().toString();
			// Checks run in a fixed order and stop at the first failure: the password rule, then
			// an empty name, then the Tools.isChinese name test, then a blank code; RegisterAo is
			// called only when all of them pass.
			if(!Tools.checkIsPassword(password)){
				Tools.commonDialogOneBtn(this, "",
						getResources().getString(R.string.panduan_password), getResources().getString(R.string.dialog_iknow));
				return;	
			}
			if (!TextUtils.isEmpty(name)) {
				if (!Tools.isChinese(name)) {
					Tools.commonDialogOneBtn(RegisterActivityThree.this, "", "您输入的姓名不能有符号、空格。", getResources().getString(R.string.dialog_iknow));
				}else if(StringUtils.isBlank(checkCode)) {
					Tools.commonDialogOneBtn(this, "", "验证码为空", getResources().getString(R.string.dialog_iknow));
				}else {
					loginAOImpl.RegisterAo(cellphone, password, name,checkCode);
				}
			} else {
				Tools.commonDialogOneBtn(this, "", "姓名不能为空", getResources().getString(R.string.dialog_iknow));
			}
			break;
		default:
			break;
		}
	}
	@Override
	public void updateView(BaseModel data) {
		// The register reply stores the number and the password as typed, then asks whether to log
		// in; any other request id is taken as the login reply and cast to LoginMode.
		if(data.getRequestid().equals("register")){
			PreferencesUtils.putString(this, "com.milalin.android.steelphone.loginName", cellphone);
			PreferencesUtils.putString(this, "com.milalin.android.steelphone.userpassword", password);
			showDelDialog();
		}else{
			result = (LoginMode) data;
			String AdminName = result.getAdminName();
			String Name = result.getName();
			String adminPhone = result.getAdminPhone();
			String isVip = result.getIsVip();
			String marketBreedVersion = result.getMarketBreedVersion();
			String registerTime = result.getRegisterTime();
			String vipEndTime = result.getVipEndTime();
			String score = result.getScore();
			String faceIco = result.getFaceIco();
			
			// An empty score becomes "0" so the bonus toast below treats missing and zero alike:
			// "" shows no bonus, while "5" shows "+5".
			if (StringUtils.isEmpty(score)) {
				score = "0";
			}
			
			PreferencesUtils.putString(this, "com.milalin.android.steelphone.faceico", faceIco);

			PreferencesUtils.putString(this, "com.milalin.android.steelphone.AdminName", AdminName);
			PreferencesUtils.putString(this, "com.milalin.android.steelphone.Name", Name);
			PreferencesUtils.putString(this, "com.milalin.android.steelphone.adminPhone", adminPhone);
			PreferencesUtils.putString(this, "com.milalin.android.steelphone.isVIP", isVip);
			PreferencesUtils.putString(this, "com.milalin.android.steelphone.curBreedVersionCode", marketBreedVersion);
			PreferencesUtils.putString(this, "com.milalin.android.steelphone.registerTime", registerTime);
			PreferencesUtils.putString(this, "com.milalin.android.steelphone.VipEndTime", vipEndTime);
			PreferencesUtils.putString(this, "com.milalin.android.steelphone.remrmberPassword", "true");
			PreferencesUtils.putString(this, "com.milalin.android.steelphone.login.SPECIA_LUSER", result.getSpecialUser());
			PreferencesUtils.putString(this, "com.milalin.android.steelphone.revArticlePush", result.getRevArticlePush());
			PreferencesUtils.putString(this, "com.milalin.android.steelphone.smsPush", result.getRevSmsPush());
			PreferencesUtils.putString(this, "com.milalin.android.steelphone.jifen", result.getOwnScore());
			//重新加载首页
			EventBus.getDefault().post("", "com.milalin.android.steelphone.reloadindex");
			EventBus.getDefault().post("", "com.milalin.android.steelphone.loginsuccess");
			//加密后的手机号码
			PreferencesUtils.putString(this, "com.milalin.android.steelphone.login.encCellphone", result.getEncCellphone());
			PreferencesUtils.putString(this, "com.milalin.android.steelphone.login", "true");
			Tools.showToast(this, getResources().getString(R.string.login));
			//恭喜您，获得每日积分
			if (!StringUtils.isEmpty(score) && !score.equals("0")) {
				Tools.showToast(this, "恭喜您，获得每日积分  +"+score);
			}
			this.finish();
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
	
	private void showDelDialog() {
		// "Yes" starts login() and keeps this screen open until the login reply reaches
		// updateView; "No" posts the login-success tag so the earlier steps close, then finishes
		// this one.
		Tools.commonDialogTwoBtn(this, "提示", "注册成功，是否登录！", "是", "否",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
						case DialogInterface.BUTTON_POSITIVE:
							login();
							dialog.dismiss();
							break;
						case DialogInterface.BUTTON_NEGATIVE:
							dialog.dismiss();
							EventBus.getDefault().post("", "com.milalin.android.steelphone.loginsuccess");
							RegisterActivityThree.this.finish();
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
		// An empty token is sent when none has been stored.
		String token = PreferencesUtils.getString(this, "com.milalin.android.steelphone.user_token", "");
		String softVersion = Tools.getCurrentVersion(this);
		String machineInfo = Tools.getDevicesInfo(this);
		// The typed password goes through MD5Utill.md5Hex before it is sent, whereas RegisterAo
		// received it unhashed.
		String userpassworde = MD5Utill.md5Hex(password);
		loginAOImpl.Login(cellphone, userpassworde, token, machineInfo, softVersion);
	}
	
	/**
	 * 设置退出dialog
	 */
	private void showQuitDialog() {
		// Stores the returned dialog so later back presses reuse it instead of building a new one.
		quitDialog = Tools.commonDialogTwoBtn(this, "", "您确定要退出注册吗?", "确定", "取消", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case DialogInterface.BUTTON_NEGATIVE://取消
					dialog.dismiss();
					break;
				case DialogInterface.BUTTON_POSITIVE://确定
					dialog.dismiss();
					// Posting the cancel-register tag closes RegisterActivityOne and
					// RegisterActivityTwo, which subscribe to it.
					RegisterActivityThree.this.finish();
					EventBus.getDefault().post("", "com.milalin.android.steelphone.cancelregister");
					break;
				default:
					break;
				}
			}
		});
	}
	
	//监听返回键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		boolean result = false;
		
		// Back presses toggle the quit dialog: the first builds it, and later ones dismiss it if
		// it is showing or show it otherwise. Returning true suppresses the default back handling,
		// so the back key alone never closes this screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (quitDialog == null) {
				showQuitDialog();
			}else {
				if (quitDialog.isShowing()) {
					quitDialog.dismiss();
				}else {
					quitDialog.show();
				}
			}
			
			result = true;
		}else {
			// Other keys keep the base behaviour.
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
}
