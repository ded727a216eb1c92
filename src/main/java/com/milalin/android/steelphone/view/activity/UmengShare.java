/*
 * Configures and opens the Umeng share panel for one item, then reports a successful share to the
 * server. share stores the item's id and type and sets the text and per-platform content. It then
 * registers this object as the panel's only post listener and opens the panel. onComplete maps the
 * chosen platform to a channel code and sends the report through ReportShareInfo; the owning
 * activity passes that reply to showShareResult. id and type are kept in fields because onComplete
 * runs after share has returned.
 */
package com.milalin.android.steelphone.view.activity;

import android.app.Activity;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.ao.impl.ReportShareInfo;
import com.milalin.android.steelphone.entity.BaseModel;
import com.milalin.android.steelphone.entity.ShareResultModel;
import com.milalin.android.steelphone.utils.Config;
import com.milalin.android.steelphone.utils.PreferencesUtils;
import com.milalin.android.steelphone.utils.StringUtils;
import com.milalin.android.steelphone.utils.Tools;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SmsHandler;
import com.umeng.socialize.sso.TencentWBSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

/**
 * The Umeng share panel of one article or message, built as LiveDetailsActivity builds it, and the
 * report of a share that went through. The activity must implement IBaseViewInterface (for
 * ReportShareInfo) and hand its replies to showShareResult.
 */
class UmengShare implements SocializeListeners.SnsPostListener {

    private Activity activity;
    private ReportShareInfo reportShareInfo;
    private UMSocialService mController;
    /**
     * Set by each share call and read by onComplete when it builds the report.
     */
    private String id;
    private String type;

    UmengShare(Activity activity) {
        this.activity = activity;
        reportShareInfo = new ReportShareInfo(activity);
    }

    /**
     * type is the report's kind (Config.getURL_reportShareInfo: 1 信息, 2 文章); a blank id is
     * shared but not reported.
     */
    void share(String id, String type, String title, String shareUrl) {
        this.id = id;
        this.type = type;
        // The service is created on the first share and reused; later calls only replace its
        // content, handlers and listener.
        if (mController == null) {
            mController = UMServiceFactory.getUMSocialService("com.umeng.share");
        }
        // Fallback text for platforms without their own content below, such as SMS: the app
        // prefix, the title, a Chinese comma, then the link.
        mController.setShareContent("【我的钢铁手机版】" + title + "，" + shareUrl);
        mController.getConfig().setPlatformOrder(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ,
                SHARE_MEDIA.SMS, SHARE_MEDIA.QZONE, SHARE_MEDIA.TENCENT, SHARE_MEDIA.SINA);

        // Each platform handler is created and added anew on every share call.
        new SmsHandler().addToSocialSDK();
        String appId = "YOUR_WEIXIN_APP_ID";
        String appSecret = "YOUR_WEIXIN_APP_SECRET";
        new UMWXHandler(activity, appId, appSecret).addToSocialSDK();
        UMWXHandler wxCircleHandler = new UMWXHandler(activity, appId, appSecret);
        wxCircleHandler.setToCircle(true);
        wxCircleHandler.addToSocialSDK();
        new UMQQSsoHandler(activity, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY").addToSocialSDK();
        new QZoneSsoHandler(activity, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY").addToSocialSDK();

        // 微信、朋友圈、QQ、QQ空间的分享内容
        BaseShareContent[] contents = {new WeiXinShareContent(), new CircleShareContent(), new QQShareContent(),
                new QZoneShareContent()};
        // The four content objects get the same title, text, link and app icon, so WeChat,
        // Moments, QQ and QZone each show a card linking to shareUrl.
        for (BaseShareContent content : contents) {
            content.setTitle(title);
            content.setShareContent(title);
            content.setTargetUrl(shareUrl);
            content.setShareImage(new UMImage(activity, R.drawable.icon));
            mController.setShareMedia(content);
        }
        mController.getConfig().setSsoHandler(new TencentWBSsoHandler());
        mController.getConfig().closeToast();
        // Clearing the listeners before registering means only this object receives the result of
        // this panel.
        mController.getConfig().cleanListeners();
        mController.registerListener(this);
        mController.openShare(activity, false);
    }

    void cancelRequest() {
        reportShareInfo.cancelRequest();
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
        // Unregistered at the first result, so that each share call registers it afresh and one
        // share is never reported twice.
        mController.unregisterListener(this);
        if (eCode == 200) {// 分享成功
            String channel;
            // Channel codes sent with the report: QQ "0", QZone "1", WeChat "2", Moments "3",
            // Tencent Weibo "4", Sina Weibo "5".
            switch (platform) {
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
                default:// 其他，如短信，不上报
                    return;
            }
            if (StringUtils.isBlank(id)) {
                return;
            }
            String url;
            // Login state only picks which report URL is built; both carry the same id, type and
            // channel.
            if (!Tools.checklogin(activity)) {
                url = Config.getInstance(activity).getURL_reportShareInfoNoLogin(id, type, channel);
            } else {
                url = Config.getInstance(activity).getURL_reportShareInfo(id, type, channel);
            }
            reportShareInfo.reportShareInfo(url);
        } else if (eCode != 40000) {
            Tools.showToast(activity, "分享失败");
        }
    }

    /** Shows what the share report earned; other replies are left to the screen. */
    void showShareResult(BaseModel result) {
        // Only a reply whose request id equals "saveShareInfo", ignoring case, is handled, and
        // only then is it cast to ShareResultModel.
        if ("saveShareInfo".equalsIgnoreCase(result.getRequestid())) {
            String score = ((ShareResultModel) result).getScore();
            // A score such as "5" shows "+5". A blank or "0" score falls back to a message that
            // depends on whether the user is logged in.
            if (!StringUtils.isBlank(score) && !score.equals("0")) {
                Tools.showToast(activity, "分享成功，赚取积分 +" + score);
            } else if (Tools.checklogin(activity)) {
                Tools.showToast(activity, "分享成功");
            } else {
                Tools.showToast(activity, "分享成功，登录分享可获得积分");
            }
        }
    }
}
