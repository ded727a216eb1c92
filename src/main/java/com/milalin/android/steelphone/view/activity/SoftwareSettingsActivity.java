/*
 * Settings screen that loads three saved notification switches (push, ring, vibration) from
 * preferences, shows them as on/off images, and in onDestroy writes them back along with a
 * matching JPush notification builder. Two server-side push options (article and SMS) can be
 * toggled only by a logged-in user; they are stored as "0"/"1" strings and both are always sent
 * together through the login object. On create it also requests version info. updateView compares
 * the server version with the installed one, and the update entry downloads the package on a
 * background thread, checks its package name and signatures, and reports progress, failure or
 * success to the main-thread handler, which then starts installation. Any reply to updateView
 * other than a push or version reply is treated as a logout and wipes the stored account data.
 */
package com.milalin.android.steelphone.view.activity;

import android.app.Notification;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.ao.IIndexAO;
import com.milalin.android.steelphone.ao.ILoginAO;
import com.milalin.android.steelphone.ao.impl.IndexImpl;
import com.milalin.android.steelphone.ao.impl.LoginImpl;
import com.milalin.android.steelphone.entity.BaseModel;
import com.milalin.android.steelphone.entity.VersionModel;
import com.milalin.android.steelphone.utils.Constants;
import com.milalin.android.steelphone.utils.ExitAppUtils;
import com.milalin.android.steelphone.utils.FileUtils;
import com.milalin.android.steelphone.utils.PreferencesUtils;
import com.milalin.android.steelphone.utils.SDCardUtils;
import com.milalin.android.steelphone.utils.Tools;
import com.milalin.android.steelphone.view.interview.IListViewInterface;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

import org.simple.eventbus.EventBus;

/**
 * 软件设置
 * 
 */
public class SoftwareSettingsActivity extends BaseActivity implements View.OnClickListener,IListViewInterface {

	private LinearLayout llUpdate;
	private TextView tvNewVersionName;
	private TextView tv_title;
	private Button button_tuichu;
	private ImageView iv_back, iv_function, im_push, im_ring, im_shake,
			article_push, sms_push, ivUpdateTips;
	private Context mContext;
	private LinearLayout llt_clear;
	/** 震动开关 0:关闭 1:开启 */
	private int vibrationSwitch = 1;
	/** 铃声开关 0:关闭 1:开启 */
	private int bellSwitch = 1;
	/** 推送开关 0:关闭 1:开启 */
	private int pushSwitch = 1;
	/**
	 * mProgressDialog is the loading spinner driven by showDialog/dismissDialog; mProgress is the
	 * horizontal download dialog, created anew on each "update now" click.
	 */
	private ProgressDialog mProgressDialog, mProgress;

	private ILoginAO loginAOImpl;
	private IIndexAO indexAOImpl;
	private VersionModel versionModel;
	/**
	 * Cached by checklogin; onResume reads the same preference into a local variable instead.
	 */
	private String isLogin = "false";
	/**
	 * Set by updateView whenever the server version string differs from the installed one, whether
	 * it is newer or not.
	 */
	private boolean isNeedUpdate = false;
	/**
	 * Download directory set in onCreate; downLoadFile and update must both use it so the
	 * installer opens the file just written.
	 */
	private String path;
	/**
	 * Written by the download thread and read by the handler to compute the percentage;
	 * downLoadFile guarantees fileSize > 0 before any progress message is sent.
	 */
	private int fileSize = 0;
	private int downFileSize = 0;
	/**
	 * Built while the activity is constructed on the main thread, so messages posted from the
	 * download thread are handled on the UI thread.
	 */
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Download finished and the signature matched: close the progress dialog and launch
			// the installer.
			case 3300:
				if (null != mProgress) {
					mProgress.cancel();
				}
				update();
				break;

			case 3301:
				// 更新异常
				if (null != mProgress) {
					mProgress.cancel();
				}
				showUpdateExceptionDialog(true);
				break;
			case 3302:
				// 更新异常且不是强制更新策略
				if (null != mProgress) {
					mProgress.cancel();
				}
				showUpdateExceptionDialog(false);
				break;
			case 3303:
				// 正在更新
				if (null != mProgress) {
					// The long multiply keeps large files from overflowing int; 512000 of 2048000
					// bytes gives 51200000 / 2048000 = 25 percent.
					mProgress.setProgress((int) ((downFileSize * 100L) / fileSize));
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_softwaresettings);
		mContext = this;
		// Ends with a slash, because downLoadFile joins it to the file name by plain string
		// concatenation.
		path = Constants.FILE_DIRECTORY + "/apk/";
		loginAOImpl = new LoginImpl(this, this);
		indexAOImpl = new IndexImpl(this, this);
		// Must run before initView, which picks the on/off images from these three fields.
		getSettingsValue();
		initView();
		// The result arrives asynchronously in updateView with request id "version".
		indexAOImpl.getVersionInfo();
	}

	/**
	 * Only the exact string "true" counts as logged in; the missing-key default "false" and an
	 * empty value both return false.
	 */
	public boolean checklogin() {
		isLogin = PreferencesUtils.getString(mContext,
				"com.milalin.android.steelphone.login", "false");
		if ("true".equals(isLogin)) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	protected void onDestroy() {
		// Stops in-flight requests of both objects while the activity is being destroyed.
		if (null != loginAOImpl) {
			loginAOImpl.cancelRequest();
		}
		if (null != indexAOImpl) {
			indexAOImpl.cancelRequest();
		}
		// 保存推送设置的数据
		PreferencesUtils.putInt(mContext, "com.milalin.android.steelphone.settings.push",
				pushSwitch);
		PreferencesUtils.putInt(mContext, "com.milalin.android.steelphone.settings.bell",
				bellSwitch);
		PreferencesUtils.putInt(mContext,
				"com.milalin.android.steelphone.settings.vibration", vibrationSwitch);
		// Lights are always kept; sound is added when the ring switch is on, and vibration when
		// the vibration switch is on. For example, ring 0 and vibration 1 give DEFAULT_VIBRATE |
		// DEFAULT_LIGHTS.
		if (bellSwitch == 1) { // 铃声开
			if (vibrationSwitch == 1) {// 铃声开，震动开
				setPushStyle(Notification.DEFAULT_VIBRATE
						| Notification.DEFAULT_LIGHTS
						| Notification.DEFAULT_SOUND);
			} else { // 铃声开，震动关
				setPushStyle(Notification.DEFAULT_LIGHTS
						| Notification.DEFAULT_SOUND);
			}
		} else { // 铃声关闭
			if (vibrationSwitch == 1) { // 铃声关闭震动开启
				setPushStyle(Notification.DEFAULT_VIBRATE
						| Notification.DEFAULT_LIGHTS);
			} else { // 铃声关闭震动关闭
				setPushStyle(Notification.DEFAULT_LIGHTS);
			}
		}
		super.onDestroy();
	}

	private void initView() {
		mProgressDialog = Tools.createProgressDialog(mContext);
		// Dismissed at once, so it is visible only between showDialog and dismissDialog calls.
		mProgressDialog.dismiss();
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("软件设置");
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		iv_function = (ImageView) findViewById(R.id.iv_function);
		iv_function.setOnClickListener(this);
		button_tuichu = (Button) findViewById(R.id.button_tuichu);
		button_tuichu.setOnClickListener(this);
		// The logout button is shown only when the login flag is exactly "true".
		if (!PreferencesUtils.getString(mContext, "com.milalin.android.steelphone.login",
				"").equals("true")) {
			button_tuichu.setVisibility(View.GONE);
		} else {
			button_tuichu.setVisibility(View.VISIBLE);
		}
		im_push = (ImageView) findViewById(R.id.im_push);
		im_push.setOnClickListener(this);
		im_ring = (ImageView) findViewById(R.id.im_ring);
		im_ring.setOnClickListener(this);
		im_shake = (ImageView) findViewById(R.id.im_shake);
		im_shake.setOnClickListener(this);
		this.article_push = (ImageView) findViewById(R.id.article_push);
		this.article_push.setOnClickListener(this);
		this.sms_push = (ImageView) findViewById(R.id.sms_push);
		this.sms_push.setOnClickListener(this);
		llt_clear = (LinearLayout) findViewById(R.id.llt_clear);
		llt_clear.setOnClickListener(this);

		llUpdate = (LinearLayout) findViewById(R.id.ll_update);
		llUpdate.setOnClickListener(this);
		ivUpdateTips = (ImageView) findViewById(R.id.iv_update_tips);
		tvNewVersionName = (TextView) findViewById(R.id.tv_new_version_name);

		String article_push = PreferencesUtils.getString(mContext,
				"com.milalin.android.steelphone.revArticlePush", "");
		String sms_push = PreferencesUtils.getString(mContext,
				"com.milalin.android.steelphone.smsPush", "");

		// "1" shows on and "0" shows off; any other value, such as the empty string left after
		// logout, keeps the layout's default image.
		if (article_push.equals("1")) {
			this.article_push.setImageResource(R.drawable.on_btn);
		} else if (article_push.equals("0")) {
			this.article_push.setImageResource(R.drawable.off_btn);
		}
		if (sms_push.equals("1")) {
			this.sms_push.setImageResource(R.drawable.on_btn);
		} else if (sms_push.equals("0")) {
			this.sms_push.setImageResource(R.drawable.off_btn);
		}
		// 设置开关按钮背景
		if (pushSwitch == 1) {
			im_push.setImageResource(R.drawable.on_btn);
		} else {
			im_push.setImageResource(R.drawable.off_btn);
		}
		if (bellSwitch == 1) {
			im_ring.setImageResource(R.drawable.on_btn);
		} else {
			im_ring.setImageResource(R.drawable.off_btn);
		}
		if (vibrationSwitch == 1) {
			im_shake.setImageResource(R.drawable.on_btn);
		} else {
			im_shake.setImageResource(R.drawable.off_btn);
		}

		// Shows the installed version; the update tip image is changed later by setUpdateTips.
		tvNewVersionName.setText(Tools.getCurrentVersion(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:// 返回
			finish();
			break;
		case R.id.iv_function:// 联系电话
			Tools.makeCall(this, this.getResources().getString(
					R.string.app_phonenumber));
			break;
		case R.id.article_push:// 资讯类推送开关
			// Flips the stored article flag, then sends the new pair; the first argument is always
			// the SMS flag and the second the article flag. Any stored value other than "1",
			// including empty, counts as off, so the click turns it on.
			if (checklogin()) {
				if (PreferencesUtils.getString(mContext,
						"com.milalin.android.steelphone.revArticlePush", "").equals(
						"1")) {
					article_push.setImageResource(R.drawable.off_btn);
					PreferencesUtils.putString(mContext,
							"com.milalin.android.steelphone.revArticlePush", "0");
					loginAOImpl.getpushCustom(PreferencesUtils
							.getString(mContext,
									"com.milalin.android.steelphone.smsPush", ""), "0");
					Toast.makeText(this, "资讯类推送已关闭", Toast.LENGTH_SHORT)
							.show();
				} else {
					article_push.setImageResource(R.drawable.on_btn);
					PreferencesUtils.putString(mContext,
							"com.milalin.android.steelphone.revArticlePush", "1");
					loginAOImpl
							.getpushCustom(
									PreferencesUtils.getString(mContext,
											"com.milalin.android.steelphone.smsPush",
											""), "1");
					Toast.makeText(this, "资讯类推送已打开", Toast.LENGTH_SHORT)
							.show();
				}
			} else {
				// When not logged in, the click opens the login screen and changes nothing;
				// onResume shows the logout button after the user returns logged in.
				Intent intent = new Intent(mContext, LoginActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.sms_push:// 短信类推送开关
			// Same scheme as the article toggle, with the SMS flag as the first argument and the
			// unchanged article flag as the second.
			if (checklogin()) {
				if (PreferencesUtils.getString(mContext, "com.milalin.android.steelphone.smsPush",
						"").equals("1")) {
					sms_push.setImageResource(R.drawable.off_btn);
					PreferencesUtils.putString(mContext,
							"com.milalin.android.steelphone.smsPush", "0");
					loginAOImpl
							.getpushCustom(
									"0",
									PreferencesUtils.getString(mContext,
											"com.milalin.android.steelphone.revArticlePush",
											""));
					Toast.makeText(this, "短信类推送已关闭", Toast.LENGTH_SHORT)
							.show();
				} else {
					sms_push.setImageResource(R.drawable.on_btn);
					PreferencesUtils.putString(mContext,
							"com.milalin.android.steelphone.smsPush", "1");
					loginAOImpl.getpushCustom("1", PreferencesUtils
							.getString(mContext,
									"com.milalin.android.steelphone.revArticlePush", ""));
					Toast.makeText(this, "短信类推送已打开", Toast.LENGTH_SHORT)
							.show();
				}
			} else {
				Intent intent = new Intent(mContext, LoginActivity.class);
				startActivity(intent);
			}
			break;

		case R.id.im_push:
			// These three switches change only the fields and images; nothing is saved or sent
			// until onDestroy.
			if (pushSwitch == 1) {
				im_push.setImageResource(R.drawable.off_btn);
				pushSwitch = 0;
				Toast.makeText(this, "推送已关闭", Toast.LENGTH_SHORT).show();
			} else {
				im_push.setImageResource(R.drawable.on_btn);
				pushSwitch = 1;
				Toast.makeText(this, "推送已打开", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.im_ring:
			if (bellSwitch == 1) {
				im_ring.setImageResource(R.drawable.off_btn);
				bellSwitch = 0;
				Toast.makeText(this, "铃声已关闭", Toast.LENGTH_SHORT).show();
			} else {
				im_ring.setImageResource(R.drawable.on_btn);
				bellSwitch = 1;
				Toast.makeText(this, "铃声已打开", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.im_shake:
			if (vibrationSwitch == 1) {
				im_shake.setImageResource(R.drawable.off_btn);
				vibrationSwitch = 0;
				Toast.makeText(this, "震动已关闭", Toast.LENGTH_SHORT).show();
			} else {
				BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(
						mContext);
				builder.notificationFlags = Notification.FLAG_ONGOING_EVENT;
				im_shake.setImageResource(R.drawable.on_btn);
				vibrationSwitch = 1;
				Toast.makeText(this, "震动已打开", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.llt_clear:
			clearCache();
			Tools.showToast(mContext, "缓存已清空！");
			break;
		case R.id.ll_update:
			updateApp();
			break;
		case R.id.button_tuichu:
			Btexit();
			break;
		default:
			break;
		}
	}

	// 清除缓存
	private void clearCache() {
		// Removes the milalin folder on external storage when the SD card is available, otherwise
		// the one under the internal files directory. The cached selection keys are then blanked.
		if (SDCardUtils.isSDCardEnable()) {
			FileUtils.deleteFile(Environment.getExternalStorageDirectory()
					.getPath() + "/milalin/");
		} else {
			FileUtils.deleteFile(mContext.getFilesDir()
					.getPath() + "/milalin/");

		}
		// Blanks the cached selection and version keys so the next screens reload them.
		PreferencesUtils.putString(mContext, "com.milalin.android.steelphone.breedVersionCode", "");
		PreferencesUtils.putString(mContext, "com.milalin.android.steelphone.curBreedVersionCode",
				"");
		PreferencesUtils.putString(mContext, "com.milalin.android.steelphone.breed", "");
		PreferencesUtils.putString(mContext, "com.milalin.android.steelphone.sous", "");
		PreferencesUtils.putString(mContext, "com.milalin.android.steelphone.live", "");
		PreferencesUtils.putString(mContext, "com.milalin.android.steelphone.tks_breedid", "");
		PreferencesUtils.putString(mContext, "com.milalin.android.steelphone.tks_breedName", "");
		PreferencesUtils.putString(mContext, "com.milalin.android.steelphone.tks_cityId", "");
		PreferencesUtils.putString(mContext, "com.milalin.android.steelphone.tks_cityName", "");
		PreferencesUtils.putString(mContext, "newsIds", "");
		PreferencesUtils.putString(mContext, "buildIds", "");
		PreferencesUtils.putString(mContext, "breedId", "");
		PreferencesUtils.putString(mContext, "breedName", "");
		PreferencesUtils.putString(mContext, "cityId", "");
		PreferencesUtils.putString(mContext, "cityName", "");
		PreferencesUtils.putString(mContext, "Thj_breedId", "");
		PreferencesUtils.putString(mContext, "Thj_breedName", "");
		PreferencesUtils.putString(mContext, "Thj_cityId", "");
		PreferencesUtils.putString(mContext, "Thj_cityName", "");
	}

	/**
	 * 退出
	 */
	private void Btexit() {
		// Confirming calls logout; its reply reaches updateView, which clears the account data and
		// finishes this screen.
		Tools.commonDialogTwoBtn(this, "提示", "是否退出账号", "是", "否",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
						case DialogInterface.BUTTON_NEGATIVE:
							dialog.dismiss();
							break;

						case DialogInterface.BUTTON_POSITIVE:
							loginAOImpl.logout();
							dialog.dismiss();
							break;
						}
					}
				});
	}

	@Override
	protected void onResume() {
		// Only ever makes the button visible; initView already hid it when the user was logged
		// out.
		String isLogin = PreferencesUtils.getString(mContext,
				"com.milalin.android.steelphone.login", "");
		if (isLogin.equals("true")) {
			button_tuichu.setVisibility(View.VISIBLE);
		}
		super.onResume();
	}

	@Override
	public void updateView(BaseModel data) {
		// Replies to push-option changes need no screen update; a version reply sets the update
		// tip; every other reply is taken as the logout result.
		if (!data.getRequestid().equals("pushCustom")) {
			if ("version".equalsIgnoreCase(data.getRequestid())) {
				versionModel = (VersionModel) data;
				// Plain string equality, so "1.0" against "1.0.0" still counts as needing an
				// update.
				if (Tools.getCurrentVersion(this).equals(
						versionModel.getCurVer())) {
					isNeedUpdate = false;
				} else {
					isNeedUpdate = true;
				}
				setUpdateTips();
			} else {
				// 清除登录信息
				PreferencesUtils.putString(mContext,
						"com.milalin.android.steelphone.AdminName", "");
				PreferencesUtils.putString(mContext,
						"com.milalin.android.steelphone.Name", "");
				PreferencesUtils.putString(mContext,
						"com.milalin.android.steelphone.adminPhone", "");
				PreferencesUtils.putString(mContext,
						"com.milalin.android.steelphone.isVIP", "");
				PreferencesUtils.putString(mContext,
						"com.milalin.android.steelphone.curBreedVersionCode", "");
				PreferencesUtils.putString(mContext,
						"com.milalin.android.steelphone.registerTime", "");
				PreferencesUtils.putString(mContext,
						"com.milalin.android.steelphone.VipEndTime", "");
				PreferencesUtils.putString(mContext,
						"com.milalin.android.steelphone.login", "");
				PreferencesUtils.putString(mContext, "com.milalin.android.steelphone.jifen",
						"");
				PreferencesUtils.putString(mContext,
						"com.milalin.android.steelphone.SoonInvalidScore", "");
				PreferencesUtils.putString(mContext,
						"com.milalin.android.steelphone.InvalidTime", "");
				PreferencesUtils.putString(mContext, "com.milalin.android.steelphone.tag",
						"");
				PreferencesUtils.putString(mContext,
						"com.milalin.android.steelphone.revArticlePush", "");
				PreferencesUtils.putString(mContext,
						"com.milalin.android.steelphone.smsPush", "");
				PreferencesUtils.putString(mContext, "com.milalin.android.steelphone.jifen",
						"");
				PreferencesUtils.putString(mContext,
						"com.milalin.android.steelphone.remrmberPassword", "false");
				PreferencesUtils.putString(mContext, "com.milalin.android.steelphone.login.encCellphone",
						"");
				PreferencesUtils.putString(mContext,
						"com.milalin.android.steelphone.supplysafetips", "");
				EventBus.getDefault().post("",
						"com.milalin.android.steelphone.reloadindex");
				finish();
			}
		}
	}

	private void setUpdateTips() {
		// Sets the new-version image when an update is needed and leaves the existing image
		// otherwise.
		if (isNeedUpdate) {
			ivUpdateTips.setImageResource(R.drawable.new_tips);
		}
	}

	/**
	 * 弹窗提示更新
	 */
	private void updateApp() {
		// Does nothing until a version reply has set isNeedUpdate, which also keeps versionModel
		// from being read before it arrives.
		if (true == isNeedUpdate) {
			String negativeText = "";
			// A forced update labels the negative button so that it quits the app; a value other
			// than "true" or "false" leaves that label empty.
			if ("true".equalsIgnoreCase(versionModel.getForceUpdate())) {
				// 是强制更新,此时点击取消按钮应该退出应用
				negativeText = "退出程序";
			} else if ("false".equalsIgnoreCase(versionModel.getForceUpdate())) {
				negativeText = "以后再说";
			}
			Tools.commonDialogTwoBtn(this, "更新",
					versionModel.getUpdateInfo(), "立即更新", negativeText,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							switch (which) {
							case DialogInterface.BUTTON_NEGATIVE:
								if ("true".equalsIgnoreCase(versionModel
										.getForceUpdate())) {
									dialog.dismiss();
									// For a forced update, declining closes the whole app rather
									// than only the dialog.
									ExitAppUtils.getInstance().exit();
								} else if ("false"
										.equalsIgnoreCase(versionModel
												.getForceUpdate())) {
									dialog.dismiss();
								}
								break;

							case DialogInterface.BUTTON_POSITIVE:
								// 立即更新
								mProgress = new ProgressDialog(
										SoftwareSettingsActivity.this,
										3);
								mProgress.setTitle("正在下载");
								mProgress.setMessage("请稍后..");
								// Not cancellable by Back or an outside touch, so it stays until
								// the handler cancels it on success or failure.
								mProgress
										.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
								// 设置是否可以通过点击Back键取消
								mProgress.setCancelable(false);
								// 设置在点击Dialog外是否取消Dialog进度条
								mProgress.setCanceledOnTouchOutside(false);
								// The force flag travels to the download thread, where it decides
								// whether a failure posts 3301 (quit after the notice) or 3302
								// (just dismiss it).
								downFile(versionModel.getCurVerUrl(), path,
										"MilaLin.apk", "true".equalsIgnoreCase(versionModel.getForceUpdate()));
								dialog.dismiss();
								break;
							}
						}
					});
		}
	}

	/**
	 * 下载文件
	 * 
	 * @param url
	 *            路径
	 * @param path
	 *            保存路径
	 * @param fileName
	 *            文件名
	 * @param isForce
	 *            是否强制更新
	 */
	private void downFile(final String url, final String path,
			final String fileName, final boolean isForce) {
		// Shown on the UI thread before the worker starts, because the download blocks on network
		// I/O and must stay off the main thread.
		mProgress.show();
		new Thread() {
			@Override
			public void run() {
				try {
					downLoadFile(url, path, fileName);
				} catch (IOException e) {
					// Only IOExceptions become failure messages, including the size and signature
					// errors raised on purpose in downLoadFile.
					if (isForce) {
						mHandler.sendEmptyMessage(3301);
					} else {
						mHandler.sendEmptyMessage(3302);
					}
					e.printStackTrace();
				}
			}
		}.start();
	}

	/**
	 * 下载
	 * 
	 * @param url
	 *            路径
	 * @param path
	 *            保存路径
	 * @param fileName
	 *            文件名
	 * @throws IOException
	 *             网络或写文件出错
	 */
	public void downLoadFile(final String url, final String path,
			final String fileName) throws IOException {
		URL strUrl = new URL(url);
		HttpURLConnection conn = (HttpURLConnection) strUrl.openConnection();
		InputStream input = conn.getInputStream();
		// An unknown length (-1) or an empty body is rejected here before any file is created,
		// which keeps the handler's percentage from dividing by zero.
		fileSize = conn.getContentLength();
		if (fileSize <= 0) {
			throw new IOException("获取文件出错");
		}
		if (input == null) {
			throw new RuntimeException("stream is null");
		}

		File directory = new File(path);
		if (!directory.exists()) {
			// Creates the whole directory chain on the first download.
			directory.mkdirs();
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(path + fileName);
			byte[] buffer = new byte[1024];
			int readNum;
			// Reset for every download so a second attempt starts its progress at zero.
			downFileSize = 0;
			while ((readNum = input.read(buffer)) != -1) {
				out.write(buffer, 0, readNum);
				downFileSize += readNum;
				// One progress message per chunk of up to 1024 bytes, so a 2048000-byte file posts
				// about 2000 messages.
				mHandler.sendEmptyMessage(3303);
			}
		} catch (IOException e) {
			// On a read or write failure the streams are closed and the connection dropped, then
			// the exception is rethrown so downFile posts the failure message.
			closeQuietly(out);
			closeQuietly(input);
			conn.disconnect();
			throw e;
		}
		try {
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		File apkFile = new File(path + fileName);
		// Checked only after the output is closed, so the archive is complete; a mismatched file
		// is deleted and the resulting IOException shows the failure dialog.
		if (!hasOwnSignature(apkFile)) {
			apkFile.delete();
			try {
				input.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			throw new IOException("安装包签名不匹配");
		}
		// Sent only after the signature check passed, so the installer is never started for a
		// rejected file.
		mHandler.sendEmptyMessage(3300);
		try {
			input.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Closes c and ignores a null argument, logging rather than throwing a close error, so the
	 * original exception can still be rethrown.
	 */
	private void closeQuietly(Closeable c) {
		if (c == null) {
			return;
		}
		try {
			c.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 安装包是否与当前应用包名及签名一致
	 */
	private boolean hasOwnSignature(File apk) {
		// Returns false when the archive cannot be parsed, has no signatures or declares a
		// different package name; otherwise Arrays.equals compares both signature arrays element
		// by element, in order.
		PackageManager pm = getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(apk.getPath(),
				PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null
				|| archive.signatures.length == 0
				|| !getPackageName().equals(archive.packageName)) {
			return false;
		}
		try {
			PackageInfo own = pm.getPackageInfo(getPackageName(),
					PackageManager.GET_SIGNATURES);
			return Arrays.equals(own.signatures, archive.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * 更新
	 */
	private void update() {
		// Opens the file at the same path and name that downLoadFile wrote, as an Android package
		// archive, then closes the app so the installer can replace it.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(path, "MilaLin.apk")),
				"application/vnd.android.package-archive");
		startActivity(intent);
		ExitAppUtils.getInstance().exit();
	}

	/**
	 * 更新异常提示
	 * 
	 * @param isForce
	 *            是否强制更新
	 */
	private void showUpdateExceptionDialog(final boolean isForce) {
		// A single-button notice; for a forced update, closing it also closes the app.
		Tools.commonDialogTwoBtn(this, "提示", "更新异常，请检查网络，并且防止手机存储空间不足", "我知道了",
				"", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						if (isForce) {
							ExitAppUtils.getInstance().exit();
						}
					}
				});
	}

	@Override
	public void showDialog() {
		// Null-checked because the spinner is created in initView, after the network objects have
		// been constructed.
		if (mProgressDialog != null) {
			mProgressDialog.show();
		}
	}

	@Override
	public void dismissDialog() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
		}
	}

	/**
	 * 获取保存的推送设置的数据
	 */
	private void getSettingsValue() {
		// Each switch defaults to 1 (on) when it has never been saved.
		vibrationSwitch = PreferencesUtils.getInt(mContext,
				"com.milalin.android.steelphone.settings.vibration", 1);
		bellSwitch = PreferencesUtils.getInt(mContext,
				"com.milalin.android.steelphone.settings.bell", 1);
		pushSwitch = PreferencesUtils.getInt(mContext,
				"com.milalin.android.steelphone.settings.push", 1);
	}

	/**
	 * 设置推送风格
	 * 
	 * @param type
	 *            风格类型
	 */
	private void setPushStyle(int type) {
		// Registers the builder under id 1 with auto-cancel set, so a tapped notification is
		// removed; the defaults passed in choose sound, vibration and lights.
		BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(
				mContext);
		builder.statusBarDrawable = R.drawable.icon;
		builder.notificationFlags = Notification.FLAG_AUTO_CANCEL;
		builder.notificationDefaults = type;
		JPushInterface.setPushNotificationBuilder(1, builder);
	}

	/**
	 * Interface callbacks with no work on this screen.
	 */
	@Override
	public void isShowNoDataView(boolean flag) {

	}

	@Override
	public void onLoad() {

	}

	@Override
	public void failRollBack() {

	}
}
