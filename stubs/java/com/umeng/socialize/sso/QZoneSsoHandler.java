// Stand-in for the Umeng social share SDK (not served on Maven Central): the QZone handler,
// built with the app's QQ id and key.
package com.umeng.socialize.sso;

import android.app.Activity;

public class QZoneSsoHandler extends UMSsoHandler {

    public QZoneSsoHandler(Activity activity, String appId, String appKey) {
    }
}
