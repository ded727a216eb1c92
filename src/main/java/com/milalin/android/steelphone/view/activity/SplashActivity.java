/*
 * Shows the launch screen, moves on to the main or guide screen after a delay, shows a start
 * advertisement and may log in automatically. onCreate reads the app version code and creates the
 * request object with this activity as its view callback. initView then queues a delayed GO_HOME
 * or GO_GUIDE message, after which the ad request and autoLogin run. Both replies come back
 * through updateView, which tells them apart by the request id "login". An ad reply shows and
 * fades in the picture and pushes GO_HOME back; a login reply copies the user fields into
 * preferences. The skip button, the ad tap and onDestroy remove queued messages, so the timer
 * cannot open a second screen afterwards.
 */
package com.milalin.android.steelphone.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageView;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.ao.IIndexAO;
import com.milalin.android.steelphone.ao.impl.IndexImpl;
import com.milalin.android.steelphone.database.FavoriteControl;
import com.milalin.android.steelphone.entity.BaseModel;
import com.milalin.android.steelphone.entity.GetStartAdvModel;
import com.milalin.android.steelphone.entity.LoginMode;
import com.milalin.android.steelphone.utils.PreferencesUtils;
import com.milalin.android.steelphone.utils.StringUtils;
import com.milalin.android.steelphone.utils.Tools;
import com.milalin.android.steelphone.utils.security.MD5Utill;
import com.milalin.android.steelphone.view.interview.IListViewInterface;
import com.squareup.picasso.Picasso;

public class SplashActivity extends BaseActivity implements View.OnClickListener,IListViewInterface{

    private static final boolean DEBUG = false;
    private static final String TAG = SplashActivity.class.getSimpleName();
    private static final int GO_HOME = 1000;
    private static final int GO_GUIDE = 1001;    
	/**
	 * Delay used once an ad picture has arrived, counted from the arrival of the ad reply.
	 */
	private static final long SPLASH_DELAY_MILLI = 6000;
    /**
     * Delay of the first timer, queued in initView before any server reply.
     */
    private static final long SPLASH_DELAY_MILLIS = 4000;
    private Button btn_jump;
    private ImageView iv_splash ;
    //获取服务器首次加载广告接口
    private IIndexAO indexAOImpl;
    private GetStartAdvModel getStartAdvModel;
    private Context mContext;
    /**
     * Compared with the stored "versioncode" preference; equal values mean the app has been opened
     * before at this version.
     */
    private int currentVersionCode = 0;
    private String pic = "";
    /**
     * Filled from the ad reply; while it stays blank, tapping the splash image does nothing and
     * the timer keeps running.
     */
    private String link="";
    private String title="";
    private String id="",needLogin="";
    private String log="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        mContext = this;
        
        //获取当前程序的版本号
        currentVersionCode = Tools.getCurrentVersionCode(mContext);

        indexAOImpl = new IndexImpl(this, this);
        initView();
        indexAOImpl.getStartAdv();
        // Marks the session as logged out on every launch, so the flag reads "true" only after a
        // login reply in updateView writes it.
        PreferencesUtils.putString(mContext, "com.milalin.android.steelphone.login", "false");
        PreferencesUtils.putString(mContext, "com.milalin.android.steelphone.adminPhone", "");
		FavoriteControl.getInstance(this).getDataForId("001");
		autoLogin();
    }
	
	/**
	 * Reads a string from this app's manifest meta-data; if the package lookup throws
	 * NameNotFoundException, the initial "" is returned.
	 */
	private String getApplicationMetaValue(String name) {
		String code = "";
		try {
			ApplicationInfo appInfo = this.getPackageManager().getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA);
			code = appInfo.metaData.getString(name);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return code;
	}

    @Override
    protected void onDestroy() {
        // Cancels pending requests and drops queued navigation messages, so a destroyed splash
        // cannot start MainActivity or GuideActivity later.
        if (indexAOImpl != null) {
            indexAOImpl.cancelRequest();
        }
        if (mHandler != null) {
			mHandler.removeMessages(GO_HOME);
			mHandler.removeMessages(GO_GUIDE);
		}
        super.onDestroy();
    }
    
    private void initView() {
    	btn_jump = (Button)findViewById(R.id.btn_jump);
    	btn_jump.setOnClickListener(this);
        iv_splash = (ImageView)findViewById(R.id.iv_splash);
        iv_splash.setVisibility(View.INVISIBLE);
        iv_splash.setOnClickListener(this);
        
        // The stored value defaults to 0, so a first install or a version change (for example
        // stored 11, current 12) goes to the guide after 4 s, and a repeat launch at the same
        // version goes home.
        if (currentVersionCode == PreferencesUtils.getInt(mContext, "com.milalin.android.steelphone.versioncode", 0)) {
			mHandler.sendEmptyMessageDelayed(GO_HOME, SPLASH_DELAY_MILLIS);
		} else {
			mHandler.sendEmptyMessageDelayed(GO_GUIDE, SPLASH_DELAY_MILLIS);
		}
    }

    /**
     * 跳转到主页面
     */
    private void goHome() {
        // 跳转到主页面
        Intent intent = new Intent(mContext, MainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * 跳转到新功能说明页面
     */
    private void goGuide() {
        Intent intent = new Intent(mContext, GuideActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Created during field initialisation, before onCreate runs, so initView can already post
     * delayed messages to it.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GO_HOME:
                    goHome();
                    break;
                case GO_GUIDE:
                    goGuide();
                    break;
            }
            super.handleMessage(msg);
        }
    };
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_splash:
			// A blank link leaves the tap without effect; otherwise the timers are removed first
			// so the pending jump does not also fire after BannerActivity opens.
			if(StringUtils.isBlank(link)){
				
			}else{
				if (mHandler != null) {
					mHandler.removeMessages(GO_HOME);
					mHandler.removeMessages(GO_GUIDE);
				}
				Intent intent = new Intent(mContext,BannerActivity.class);
				intent.putExtra("url", link);
				intent.putExtra("page", "SplashActivity");
				intent.putExtra("title", title);
				intent.putExtra("id", id);
				startActivity(intent);
				finish();
			}
			break;
		case R.id.btn_jump:
			if (mHandler != null) {
				mHandler.removeMessages(GO_HOME);
				mHandler.removeMessages(GO_GUIDE);
			}
			Intent intent = new Intent(mContext,MainActivity.class);
			startActivity(intent);
			finish();
			break;

		default:
			break;
		}
	}
	
	/**
	 * 自动登陆
	 */
	private void autoLogin() {
		// onCreate wrote "false" under the login key just before this call, so checklogin()
		// returns false here and the stored credentials are used whenever the remember-password
		// value contains "true".
		log = PreferencesUtils.getString(mContext, "com.milalin.android.steelphone.remrmberPassword");
		if(log.contains("true")){
			if (!checklogin()) {
				String token = PreferencesUtils.getString(mContext, "com.milalin.android.steelphone.user_token","");
				String softVersion = Tools.getCurrentVersion(mContext);

				String machineInfo = Tools.getDevicesInfo(mContext);
				String userName = PreferencesUtils.getString(mContext, "com.milalin.android.steelphone.loginName", "");
				// The password is hashed before sending, while the emptiness check below reads the
				// raw stored value again.
				String userpassworde = MD5Utill.md5Hex(PreferencesUtils.getString(mContext, "com.milalin.android.steelphone.userpassword", ""));
				if (StringUtils.isEmpty(userName) || StringUtils.isEmpty(PreferencesUtils.getString(mContext, "com.milalin.android.steelphone.userpassword", ""))) {
				} else {
					// Login is attempted only when both a user name and a stored password are
					// present.
					indexAOImpl.Login(userName, userpassworde,token, machineInfo,softVersion);
				}
			}
		}
		
	}

	public boolean checklogin(){
		String isLogin = PreferencesUtils.getString(mContext, "com.milalin.android.steelphone.login","false");
		return "true".equals(isLogin);
	}

	@Override
	public void isShowNoDataView(boolean on) {
		
	}

	@Override
	public void updateView(BaseModel data) {
		// Any reply whose request id is not "login" is treated as the start-ad reply and cast to
		// GetStartAdvModel.
		if(!data.getRequestid().equals("login")){
			getStartAdvModel = (GetStartAdvModel) data;
			pic=getStartAdvModel.getPic();
			link=getStartAdvModel.getLink();
			title=getStartAdvModel.getTitle();
			id=getStartAdvModel.getId();
			needLogin=getStartAdvModel.getNeedLogin();
			if(StringUtils.isEmpty(pic)){
				iv_splash.setVisibility(View.INVISIBLE);
				btn_jump.setVisibility(View.GONE);
			}else{
				iv_splash.setVisibility(View.VISIBLE);
				if (currentVersionCode == PreferencesUtils.getInt(mContext, "com.milalin.android.steelphone.versioncode", 0)) {
					//说明不是首次打开
					btn_jump.setVisibility(View.VISIBLE);
				} else {
					btn_jump.setVisibility(View.GONE);
				}
				startAnimation();
				// A whitespace-only pic passes the isEmpty test above but is swapped for a
				// non-blank placeholder before loading, so the test below always holds and GO_HOME
				// is always rescheduled.
				if(StringUtils.isBlank(pic)){
					pic = "path is null";
				}
				Picasso.with(mContext).load(pic).into(iv_splash);
				if(!StringUtils.isBlank(pic)){
					if (mHandler != null) {
						mHandler.removeMessages(GO_HOME);
		                // Restarts the home timer from the arrival of the ad; for example, an ad
		                // arriving 1 s after launch sends the user home at about 7 s instead of 4
		                // s.
		                mHandler.sendEmptyMessageDelayed(GO_HOME, SPLASH_DELAY_MILLI);
					}
				}
			}
		} else {
			LoginMode result = (LoginMode) data;

            PreferencesUtils.putString(mContext,
                    "com.milalin.android.steelphone.login", "true");// 全局标记是否已经登录
            // 保存返回来的用户信息到shareperence
            String AdminName = result.getAdminName();
            String Name = result.getName();
            String adminPhone = result.getAdminPhone();
            String isVip = result.getIsVip();
            String marketBreedVersion = result.getMarketBreedVersion();
            String registerTime = result.getRegisterTime();
            String vipEndTime = result.getVipEndTime();
            String faceIco = result.getFaceIco();
            String score = result.getScore();
			// Defaulting to "0" means the daily-points toast below appears only for a non-empty,
			// non-zero score.
			if (StringUtils.isEmpty(score)) {
				score = "0";
			}

			PreferencesUtils.putString(mContext, "com.milalin.android.steelphone.jifen",
					result.getOwnScore());
			PreferencesUtils.putString(mContext, "com.milalin.android.steelphone.revArticlePush",
					result.getRevArticlePush());
			PreferencesUtils.putString(mContext, "com.milalin.android.steelphone.smsPush",
					result.getRevSmsPush());

            PreferencesUtils.putString(mContext, "com.milalin.android.steelphone.faceico",
                    faceIco);
            PreferencesUtils.putString(mContext,
                    "com.milalin.android.steelphone.AdminName", AdminName);
            PreferencesUtils.putString(mContext,
                    "com.milalin.android.steelphone.Name", Name);
            PreferencesUtils.putString(mContext,
                    "com.milalin.android.steelphone.adminPhone", adminPhone);
            PreferencesUtils.putString(mContext,
                    "com.milalin.android.steelphone.isVIP", isVip);
            PreferencesUtils.putString(mContext,
                    "com.milalin.android.steelphone.curBreedVersionCode",
                    marketBreedVersion);
            PreferencesUtils.putString(mContext,
					"com.milalin.android.steelphone.registerTime", registerTime);
			PreferencesUtils.putString(mContext,
					"com.milalin.android.steelphone.VipEndTime", vipEndTime);
			PreferencesUtils
					.putString(mContext,
							"com.milalin.android.steelphone.login.encCellphone",
							result.getEncCellphone());
			
			PreferencesUtils.putString(mContext,
					"com.milalin.android.steelphone.login.SPECIA_LUSER",
					result.getSpecialUser());
			// 弹出登录成功的提示！
			Tools.showToast(this, getResources().getString(R.string.login));
			if (!StringUtils.isEmpty(score) && !score.equals("0")) {
				Tools.showToast(this, "恭喜您，获得每日积分  +" + score);
			}
		}
	}
	
	/**
	 * Fades the splash image from fully transparent to opaque over 2 s; setAnimation takes effect
	 * when the view is next drawn.
	 */
	private void startAnimation() {
		AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
		animation.setDuration(2000);

		if (iv_splash != null) {
			iv_splash.setAnimation(animation);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		 // Back is swallowed, so only the timer, the skip button or an ad tap leave the splash.
		 if (keyCode == KeyEvent.KEYCODE_BACK)
			 return true;
		 return super.onKeyDown(keyCode, event);
	 }

	/**
	 * The remaining interface callbacks are empty, so no progress dialog appears and a failed
	 * request leaves the queued timer to move on.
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
	public void failRollBack() {
		
	}
}
