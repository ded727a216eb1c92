// Stand-in for the old WeChat SDK, package com.tencent.mm.sdk (not served on Maven Central): WeChat (and WeChat
// Pay) is not installed here and can be neither reached nor faked: the handle never finds a WeChat
// request or response in an intent, so handleIntent calls no handler and returns false; it takes no
// request (registerApp and sendReq answer false), and no payment can succeed through it.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                return false;
            }

            @Override
            public boolean registerApp(String id) {
                return false;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                return false;
            }
        };
    }
}
