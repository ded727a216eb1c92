// Stand-in for the old WeChat SDK, package com.tencent.mm.sdk (not served on Maven Central): the app's handle on
// WeChat.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
    /** Passes a request or response that WeChat put in the intent to the handler; false if none. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);

    /** Registers the app with WeChat; false when WeChat can't be reached. */
    boolean registerApp(String appId);

    /** Hands a request (such as a payment) to WeChat; false when WeChat can't take it. */
    boolean sendReq(BaseReq req);
}
