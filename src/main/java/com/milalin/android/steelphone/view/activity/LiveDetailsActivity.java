/*
 * Shows one article handed over in the launching intent and lets the user share it through the
 * Umeng social SDK, then reports a successful share to the server. onCreate builds a
 * ReportShareInfo bound to this activity and calls initView, which reads the article and fills the
 * text views. A tap on the title-bar function icon calls shareArticle, which reconfigures the
 * shared UMSocialService on each tap and opens its share panel. MyPostListener maps the chosen
 * platform to a channel code, picks a logged-in or anonymous report URL and sends it. The server
 * reply arrives in updateView, which shows a toast about earned points.
 */
package com.milalin.android.steelphone.view.activity;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.ao.impl.ReportShareInfo;
import com.milalin.android.steelphone.entity.Article;
import com.milalin.android.steelphone.entity.BaseModel;
import com.milalin.android.steelphone.entity.ShareResultModel;
import com.milalin.android.steelphone.utils.Config;
import com.milalin.android.steelphone.utils.PreferencesUtils;
import com.milalin.android.steelphone.utils.StringUtils;
import com.milalin.android.steelphone.utils.Tools;
import com.milalin.android.steelphone.view.interview.IBaseViewInterface;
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
import com.umeng.socialize.sso.TencentWBSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.utils.Log;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

/**
 * 头条详情
 */
public class LiveDetailsActivity extends BaseActivity implements View.OnClickListener, IBaseViewInterface {
    /**
     * Sent as the report's type parameter and never reassigned here, so every report from this
     * screen carries "0".
     */
    private String type = "0";
    /**
     * Written by onComplete just before the report URL is built; holds the numeric code of the
     * platform the share went to.
     */
    private String channel;
    private TextView tv_title, tv_content, tv_time, tv_date;
    /**
     * articleId, articleTitle and shareUrl are filled once in initView and read later by the share
     * setup and the report.
     */
    private String articleId, title, content, articleTitle, shareUrl;
    private ImageView iv_back;

    /**
     * Created on the first share tap and reused for later taps.
     */
    private UMSocialService mController;

    private ReportShareInfo reportShareInfo;
    /**
     * A single listener instance; onComplete unregisters it and addUmengSDK registers it again
     * before each panel opens.
     */
    private MyPostListener postListener = new MyPostListener();

    private ImageView ivShare;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_livedetails);
        // Receives this activity, which implements IBaseViewInterface; the reply tagged
        // "saveShareInfo" is handled in updateView.
        reportShareInfo = new ReportShareInfo(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        if (reportShareInfo != null) {
            // The report request tied to this screen is cancelled before the activity is torn
            // down.
            reportShareInfo.cancelRequest();
        }
        super.onDestroy();
    }

    private void initView() {
        // The shared title-bar function button becomes the share icon; its id iv_function is what
        // onClick routes to shareArticle.
        ivShare = (ImageView) findViewById(R.id.iv_function);
        ivShare.setImageResource(R.drawable.ic_share);
        ivShare.setOnClickListener(this);

        tv_title = (TextView) findViewById(R.id.tv_title);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_date = (TextView) findViewById(R.id.tv_date);

        // The intent must carry extras holding an Article under "DATA"; with no extras or no such
        // entry, the calls below throw a NullPointerException.
        Article article = (Article) getIntent().getExtras().getSerializable("DATA");
        // The "TITLE" extra is the screen heading, while the article's own title goes into the
        // body view.
        title = getIntent().getStringExtra("TITLE");

        articleTitle = article.getTitle();
        tv_content.setText(articleTitle);

        articleId = article.getId();
        tv_time.setText(article.getTime());
        tv_date.setText(article.getDate1());
        shareUrl = article.getShareUrl();
        tv_title.setText(title);
        // Lets the body TextView scroll long text by itself without a ScrollView.
        tv_content.setMovementMethod(ScrollingMovementMethod.getInstance()); // 可滚动
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.iv_back:
            finish();
            break;
        case R.id.iv_function:
            shareArticle();
            break;
        }
    }

    /**
     * 分享文章
     */
    private void shareArticle() {
        if (mController == null) {
            mController = UMServiceFactory.getUMSocialService("com.umeng.share");
        }
        // Content, platforms and listener are set again on every tap, so the panel uses current
        // field values and the listener removed by the last onComplete is attached again.
        addUmengSDK();
        mController.openShare(this, false);
    }

    /**
     * Must run before openShare: sets the default text, the platform order, one handler per
     * platform and per-platform content built from articleTitle, shareUrl and the app icon.
     */
    private void addUmengSDK() {
        // 设置分享内容
        mController.setShareContent("【我的钢铁手机版】, " + articleTitle + "，" + shareUrl);
        // 设置分享平台的显示顺序
        mController.getConfig().setPlatformOrder(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ,
                SHARE_MEDIA.SMS, SHARE_MEDIA.QZONE, SHARE_MEDIA.TENCENT, SHARE_MEDIA.SINA);

        // 添加短信
        SmsHandler smsHandler = new SmsHandler();
        smsHandler.addToSocialSDK();

        // 添加微信平台
        String appId = "YOUR_WEIXIN_APP_ID";
        String appSecret = "YOUR_WEIXIN_APP_SECRET";
        // Registers the WEIXIN platform.
        UMWXHandler wxHandler = new UMWXHandler(this, appId, appSecret);
        wxHandler.addToSocialSDK();

        // 支持微信朋友圈
        UMWXHandler wxCircleHandler = new UMWXHandler(this, appId, appSecret);
        wxCircleHandler.setToCircle(true);
        wxCircleHandler.addToSocialSDK();

        WeiXinShareContent weixinContent = new WeiXinShareContent();
        weixinContent.setShareContent(articleTitle);
        weixinContent.setTargetUrl(shareUrl);
        weixinContent.setShareImage(new UMImage(this, R.drawable.icon));
        mController.setShareMedia(weixinContent);

        // 设置微信朋友圈分享内容
        CircleShareContent circleMedia = new CircleShareContent();
        circleMedia.setTitle(articleTitle);
        circleMedia.setShareContent(articleTitle);
        circleMedia.setTargetUrl(shareUrl);
        circleMedia.setShareImage(new UMImage(this, R.drawable.icon));
        mController.setShareMedia(circleMedia);

        // QQ和Qzone
        UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(this, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        qqSsoHandler.addToSocialSDK();

        // 要使用QZone的平台分享，需要增加如下代码
        QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(this, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        qZoneSsoHandler.addToSocialSDK();

        QQShareContent qqShareContent = new QQShareContent();
        qqShareContent.setShareContent(articleTitle);
        qqShareContent.setTargetUrl(shareUrl);
        qqShareContent.setShareImage(new UMImage(this, R.drawable.icon));
        mController.setShareMedia(qqShareContent);

        QZoneShareContent qzone = new QZoneShareContent();
        qzone.setShareContent(articleTitle);
        qzone.setTargetUrl(shareUrl);
        qzone.setShareImage(new UMImage(this, R.drawable.icon));
        mController.setShareMedia(qzone);

        // TENCENT gets an SSO handler on the config instead of an addToSocialSDK call.
        mController.getConfig().setSsoHandler(new TencentWBSsoHandler());

        // SDK toasts are turned off; MyPostListener and updateView show their own messages.
        mController.getConfig().closeToast();
        // Listeners on the config are cleared before postListener is registered again.
        mController.getConfig().cleanListeners();

        mController.registerListener(postListener);
    }

    /*
     * 分享回调
     */
    private class MyPostListener implements SocializeListeners.SnsPostListener {

        @Override
        public void onStart() {
            // Turns on SDK logging once a share starts.
            Log.LOG = true;

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
            // Unregisters first, so this callback handles only the share that just finished.
            mController.unregisterListener(this);
            // 200 means success; 40000 ends with no message; any other code shows the failure
            // toast. Example: a QQ success sets channel "0" and is reported, while an SMS success
            // falls to default, sets "6" and returns with no report.
            if (eCode == 200) {// 分享成功
                switch (platform) {
                case WEIXIN:// 微信好友
                    channel = "2";
                    break;
                case WEIXIN_CIRCLE:// 微信朋友圈
                    channel = "3";
                    break;
                case SINA:// 新浪微博
                    channel = "5";
                    break;
                case TENCENT:// 腾讯微博
                    channel = "4";
                    break;
                case QQ:// QQ好友
                    channel = "0";
                    break;
                case QZONE:// QQ空间
                    channel = "1";
                    break;
                default:// 其他，如短信，不上报
                    channel = "6";
                    return;
                }
                String url;

                // The login flag is the string LoginActivity saves after a successful login; only
                // a case-insensitive "true" picks the logged-in report URL, and any other or
                // absent value uses the NoLogin variant.
                if (!"true".equalsIgnoreCase(PreferencesUtils.getString(LiveDetailsActivity.this,
                        "com.milalin.android.steelphone.login"))) {
                    url = Config.getInstance(LiveDetailsActivity.this).getURL_reportShareInfoNoLogin(articleId, type, channel);
                } else {
                    url = Config.getInstance(LiveDetailsActivity.this).getURL_reportShareInfo(articleId, type, channel);
                }

                // The reply comes back through updateView as a "saveShareInfo" result.
                reportShareInfo.reportShareInfo(url);
            } else if (eCode != 40000) {
                Tools.showToast(LiveDetailsActivity.this, "分享失败");
            }
        }
    }

    @Override
    public void updateView(BaseModel result) {
        // Results with any other request id are ignored.
        if ("saveShareInfo".equalsIgnoreCase(result.getRequestid())) {
            ShareResultModel shareResult = (ShareResultModel) result;
            String score = shareResult.getScore();

            // A blank or "0" score means no points: anonymous users are told that logging in earns
            // points. A score of "5" shows "+5".
            if (StringUtils.isBlank(score) || score.equals("0")) {// 没有积分奖励
                if (!"true".equalsIgnoreCase(PreferencesUtils.getString(this, "com.milalin.android.steelphone.login"))) {
                    Tools.showToast(this, "分享成功，登录分享可获得积分");
                } else {
                    Tools.showToast(this, "分享成功");
                }
            } else {
                Tools.showToast(this, "分享成功，赚取积分 +" + shareResult.getScore());
            }
        }
    }

    /**
     * This screen shows no progress dialog, so both dialog callbacks do nothing.
     */
    @Override
    public void showDialog() {

    }

    @Override
    public void dismissDialog() {

    }
}
