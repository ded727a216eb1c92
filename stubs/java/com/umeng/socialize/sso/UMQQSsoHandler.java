// Stand-in for the Umeng social share SDK (not served on Maven Central): the UMQQ handler,
// built with the app's QQ id and key.
package com.umeng.socialize.sso;

import android.app.Activity;

public class UMQQSsoHandler extends UMSsoHandler {

    public UMQQSsoHandler(Activity activity, String appId, String appKey) {
    }
}
