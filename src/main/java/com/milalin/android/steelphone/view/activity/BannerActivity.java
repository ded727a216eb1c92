/*
 * Shows a web page passed in the intent extras inside a BaseWebView and lets a logged-in user
 * share it through the Umeng social SDK. Sharing is allowed only once the page reports 100 percent
 * progress. A successful share is mapped to a channel code and reported through ReportShareInfo,
 * whose reply arrives in updateView as a toast. Back, close and the hardware back key walk the web
 * history first and, when leaving, start MainActivity if the page was opened from the splash
 * screen. EventBus subscribers toggle the share icon and run a page-supplied JavaScript callback
 * after login.
 */
package com.milalin.android.steelphone.view.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.ao.impl.ReportShareInfo;
import com.milalin.android.steelphone.entity.BaseModel;
import com.milalin.android.steelphone.entity.ShareResultModel;
import com.milalin.android.steelphone.utils.Config;
import com.milalin.android.steelphone.utils.PreferencesUtils;
import com.milalin.android.steelphone.utils.StringUtils;
import com.milalin.android.steelphone.utils.Tools;
import com.milalin.android.steelphone.view.interview.IBaseViewInterface;
import com.milalin.android.steelphone.view.ui.BaseWebView;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SmsHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import org.simple.eventbus.Subscriber;

/**
 * Implements IBaseViewInterface so that ReportShareInfo, created with this activity, can deliver
 * its result to updateView; showDialog and dismissDialog do nothing.
 */
public class BannerActivity extends BaseActivity implements View.OnClickListener, IBaseViewInterface {
	
	private static final String TAG = "BannerActivity";
	
	private static final boolean DEBUG = false;
	
	private Context mContext;
	private ImageView iv_back,iv_function, iv_close;
	private BaseWebView wv_banner;
	private TextView tv_title;
	private String needLogin = "";
	
    private Bundle bundle = null;
    private String isLogin = "false";//登录状态
    /**
     * Keeps "PAGE" when the "page" extra is absent; a value containing "SplashActivity" makes
     * leaving the screen start MainActivity first.
     */
    private String beforePage = "PAGE";//打开之前的页面
    private String url = "";
    private Handler mHandler = new Handler();
    private String title = "";
    private String id = "";
    /**
     * Last progress reported by the WebChromeClient, from 0 to 100; the share button does nothing
     * until it reaches 100.
     */
    private int progressBarValue = 0;
    private String channel = "";
    private ReportShareInfo reportShareInfo;
    
    /**
     * Name of a JavaScript function set by the updatewithsuccess event and called when the login
     * notification arrives; it stays blank until then.
     */
    private String loginSuccess = "";
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_banner);
        mContext = this;
        bundle = getIntent().getExtras();
        if (bundle != null) {
            url = bundle.getString("url");
            title = bundle.getString("title");
            beforePage = bundle.getString("page") != null ? bundle.getString("page") : beforePage;
            id = bundle.getString("id");
        }
        reportShareInfo = new ReportShareInfo(BannerActivity.this);
        initView();
    }
    
    @Override
    protected void onDestroy() {
    	if(reportShareInfo != null){
    		reportShareInfo.cancelRequest();
    	}
    	super.onDestroy();
    }    
    
    @Override
	protected void onResume() {
		super.onResume();
		// Refreshes the stored login flag on every resume; checklogin reads it again, with a
		// "false" default, before each share.
		isLogin = PreferencesUtils.getString(mContext, "com.milalin.android.steelphone.login");
	}



    private UMSocialService mController;
    @SuppressLint("NewApi")
	private void initView(){
    	tv_title=(TextView) findViewById(R.id.tv_title);
    	tv_title.setText(title);
    	iv_close = (ImageView)findViewById(R.id.iv_close);
    	iv_close.setVisibility(View.GONE);
    	iv_close.setOnClickListener(this);
    	iv_back=(ImageView)findViewById(R.id.iv_back);
        iv_function = (ImageView) findViewById(R.id.iv_function);
        iv_function.setOnClickListener(this);
        iv_function.setVisibility(View.VISIBLE);
        iv_function.setImageResource(R.drawable.ic_share);
        iv_back.setOnClickListener(this);
        wv_banner = (BaseWebView) findViewById(R.id.wv_banner);
        wv_banner.init(mContext, mHandler);
        
        if (Build.VERSION.SDK_INT >= 11) {
            // Forces software rendering for the web view on API 11 and above.
            wv_banner.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        } 
        
        wv_banner.loadUrl(url);
        wv_banner.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);

                return true;
            }
            
        });
        wv_banner.setWebChromeClient(new WebChromeClient() { 
        	public void onProgressChanged(WebView view, int newProgress) {
                progressBarValue = newProgress;
            }
        }); 
    }
    
    /**
     * A true value hides the share icon and false shows it again.
     */
    @Subscriber(tag = "set_share_menu")
    private void updateUI(boolean isHide) {
        if (isHide) {
            iv_function.setVisibility(View.GONE);
        } else {
            iv_function.setVisibility(View.VISIBLE);
        }
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true only when the key went back in web history; otherwise the screen finishes
        // and the key is still passed to the default handler.
        if (keyCode==KeyEvent.KEYCODE_BACK) {
            if (wv_banner.canGoBack()) {
                wv_banner.goBack();
                return true;
            }else{
            	if (beforePage.contains("SplashActivity")) { 
                     Intent intent = new Intent(mContext, MainActivity.class);
                     startActivity(intent);
                }  
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
    		if (wv_banner.canGoBack()) {
                wv_banner.goBack();
            }else{
            	if (beforePage.contains("SplashActivity")) { 
                     Intent intent = new Intent(mContext, MainActivity.class);
                     startActivity(intent);
                }  
                finish();
            }
			break;
		case R.id.iv_function:
		    // A logged-out user is sent to LoginActivity; a logged-in user gets the share sheet
		    // only after the page has fully loaded, and taps before that do nothing.
		    if (checklogin()) {
		        if (progressBarValue == 100) {
		            shareArticle();        
		        }		        
	        } else {
	            Intent intent = new Intent(mContext, LoginActivity.class);
                startActivity(intent);
	        }	
			break;
		case R.id.iv_close:			
			if (beforePage.contains("SplashActivity")) { 
                Intent intent = new Intent(mContext, MainActivity.class);
                startActivity(intent);
           }  
            finish();
			break;
		default:
			break;
		}
	}
	
    public boolean checklogin() {
    	isLogin = PreferencesUtils.getString(mContext, "com.milalin.android.steelphone.login", "false");
    	// Login counts only when the stored value is exactly "true".
    	return "true".equals(isLogin);
     }
    
    private void shareArticle(){
    	/**自定义控制器*/
        if (mController == null) {
        	// The controller is created once, keyed by the page URL, and reused for later shares.
        	mController = UMServiceFactory.getUMSocialService(url);
        }    	
        addUmengSDK();  
        mController.openShare(this, false);
    }
    
    private void addUmengSDK() {  
    	// This text goes to WeChat, WeChat Moments and the controller's default content, while QQ
    	// and QZone get only the title; every platform links to url.
    	String content = "【我的钢铁手机版】" + title + "，" + url;
        mController.setShareContent(content);
        Log.e(TAG, "【我的钢铁手机版】" + title + "，" + url);
        mController.getConfig().setPlatformOrder(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ,
                SHARE_MEDIA.SMS, SHARE_MEDIA.QZONE, SHARE_MEDIA.TENCENT, SHARE_MEDIA.SINA);
                
        // 短信
        SmsHandler smsHandler = new SmsHandler();
        smsHandler.addToSocialSDK();  
        
    	// 微信
        String appID = "YOUR_WEIXIN_APP_ID";
        String appSecret = "YOUR_WEIXIN_APP_SECRET";
        UMWXHandler wxHandler = new UMWXHandler(BannerActivity.this,appID,appSecret);
        wxHandler.addToSocialSDK();
        
        // 支持微信朋友圈
        UMWXHandler wxCircleHandler = new UMWXHandler(BannerActivity.this,appID,appSecret);
        wxCircleHandler.setToCircle(true);
        wxCircleHandler.addToSocialSDK();
        
        // 微信 title
        WeiXinShareContent weixinContent = new WeiXinShareContent();
        weixinContent.setShareContent(content);
        weixinContent.setTitle(title);
        weixinContent.setTargetUrl(url);
        weixinContent.setShareImage( new UMImage(BannerActivity.this, R.drawable.icon));
        mController.setShareMedia(weixinContent);  
        
        // 朋友圈 title
        CircleShareContent circleMedia = new CircleShareContent();
        circleMedia.setShareContent(content);
        circleMedia.setTitle(title);
        circleMedia.setShareImage(new UMImage(BannerActivity.this, R.drawable.icon));
        circleMedia.setTargetUrl(url);
        mController.setShareMedia(circleMedia);        

	    // QQ
        String qqAppID = "YOUR_QQ_APP_ID";
        String appKey = "YOUR_QQ_APP_KEY";
	    UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(this, qqAppID, appKey);
	    qqSsoHandler.addToSocialSDK();
	    
	    // QQ空间
	    QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(this, qqAppID, appKey);
	    qZoneSsoHandler.addToSocialSDK();
	    
	    QQShareContent qqShareContent = new QQShareContent();
	    //设置分享文字
	    qqShareContent.setShareContent(title);
	    //设置点击消息的跳转URL
	    qqShareContent.setTargetUrl(url);
	    // 设置分享图片
	    qqShareContent.setShareImage(new UMImage(this, R.drawable.icon));
	    mController.setShareMedia(qqShareContent);
			    
	    QZoneShareContent qzone = new QZoneShareContent();
	    //设置分享文字
	    qzone.setShareContent(title);
	    //设置点击消息的跳转URL
	    qzone.setTargetUrl(url);
	    //设置分享图片
	    qzone.setShareImage(new UMImage(this, R.drawable.icon));
	    mController.setShareMedia(qzone);     
	    
	    mController.getConfig().closeToast();
		// Clearing listeners before registering postListener keeps a single listener even when the
		// user shares several times; onComplete also unregisters it after each result.
		mController.getConfig().cleanListeners();
		mController.registerListener(postListener);   
		
    }
    
    /**
	 * 分享结果监听器
	 */
    private class MyPostListener implements SocializeListeners.SnsPostListener{
		
		@Override
		public void onStart() {
			
		}
		
		@Override
		public void onComplete(SHARE_MEDIA arg0, int arg1, SocializeEntity arg2) {
			//删除监听器
			mController.unregisterListener(this);
			// On a 200 result the platform maps to a channel, for example WEIXIN_CIRCLE gives "3".
			// Any other platform, such as SMS, sets "6" and returns without reporting. Result
			// codes other than 200 and 40000 show a failure toast.
			if(arg1 == 200){
				switch(arg0){
					case QQ:
		                channel = "0";
						break;
					case QZONE:
						channel = "1";       
						break;
					case WEIXIN:
						channel = "2";  
						break;
					case WEIXIN_CIRCLE:
						channel = "3";
						break;
					case TENCENT:
						channel = "4";
						break;
					case SINA:
						channel = "5";
						break;
					default:
						channel = "6";
						return;
				}
				
				// Reporting needs a non-blank article id from the intent extras; without one the
				// share is not reported.
				if (!StringUtils.isBlank(id)) {
				} else {
					return;
				}
				String url = "";
				// Picks the no-login report URL unless the stored login flag is "true"; both
				// builders receive the id, "6" and the channel.
				if (!"true".equalsIgnoreCase(PreferencesUtils.getString(BannerActivity.this, "com.milalin.android.steelphone.login"))) {
					url = Config.getInstance(mContext).getURL_reportShareInfoNoLogin(id, "6", channel);
				} else {
					url = Config.getInstance(mContext).getURL_reportShareInfo(id, "6", channel);
				}
				reportShareInfo.reportShareInfo(url);
			} else if (arg1 != 40000) {
				Tools.showToast(BannerActivity.this, "分享失败");
			}
		}
	}

	/** 分享监听器 */
    private MyPostListener postListener = new MyPostListener();
    
	@Override
	public void updateView(BaseModel data) {
		// Handles only the saveShareInfo reply. A score other than blank or "0" is shown as earned
		// points, for example "5" gives "+5"; otherwise the toast depends on whether the user is
		// logged in.
		if ("saveShareInfo".equalsIgnoreCase(data.getRequestid())) {
			ShareResultModel shareResult = (ShareResultModel) data;
			String score = shareResult.getScore();
			if (!StringUtils.isBlank(score) && !score.equals("0")) {
				Tools.showToast(this, "分享成功，赚取积分 +" + shareResult.getScore());
			} else {
				if ("true".equalsIgnoreCase(PreferencesUtils.getString(this, "com.milalin.android.steelphone.login"))) {
					Tools.showToast(this, "分享成功");
				} else {
					Tools.showToast(this, "分享成功，登录分享可获得积分");
				}
				
			}
		}
	}

	@Override
	public void showDialog() {}

	@Override
	public void dismissDialog() {}
	
	@Subscriber(tag = "com.milalin.android.steelphone.loginnotify")
	public void refreshWebJS(String message) {
	    // Runs the stored function in the page: a stored name onLogin loads
	    // "javascript:onLogin()". Nothing happens until updatewithsuccess has set a name.
	    if (wv_banner != null && !StringUtils.isBlank(loginSuccess)) {
	        wv_banner.loadUrl("javascript:" + loginSuccess + "()");
        }
	    
	}
	
	@Subscriber(tag = "com.milalin.android.steelphone.updatewithsuccess")
	public void refreshWebView(String functionName) {
        // Only stores the name; the function runs when the loginnotify event arrives.
        loginSuccess = functionName;
    }

}
