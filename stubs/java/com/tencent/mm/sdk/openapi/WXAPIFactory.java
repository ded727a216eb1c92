// Stand-in for the old WeChat SDK, package com.tencent.mm.sdk (not served on Maven Central): WeChat (and WeChat
// Pay) is not installed here and can be neither reached nor faked: the handle never finds a WeChat
// request or response in an intent, so handleIntent calls no handler and returns false, and no
// payment can succeed through it.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                return false;
            }
        };
    }
}
