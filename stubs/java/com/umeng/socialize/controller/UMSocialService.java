// Stand-in for the Umeng social share SDK (not served on Maven Central): the share service.
// No share app or Umeng server exists here: openShare shows no panel and no platform is ever
// picked, so no share happens and the registered SnsPostListener is never called (the app then
// reports no share through ReportShareInfo, which is the truth). The setters keep nothing, as
// nothing would be sent.
package com.umeng.socialize.controller;

import android.app.Activity;

import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;

public class UMSocialService {

    private final SocializeConfig config = new SocializeConfig();

    public SocializeConfig getConfig() {
        return config;
    }

    public void setShareContent(String content) {
    }

    public void setShareMedia(BaseShareContent media) {
    }

    public void registerListener(SocializeListeners.SnsPostListener listener) {
    }

    public void unregisterListener(SocializeListeners.SnsPostListener listener) {
    }

    public void openShare(Activity activity, boolean forceLogin) {
    }
}
