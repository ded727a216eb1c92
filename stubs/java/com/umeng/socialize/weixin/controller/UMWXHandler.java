// Stand-in for the Umeng social share SDK (not served on Maven Central): the WeChat handler
// (friends, or Moments after setToCircle(true)), built with the app's WeChat id and secret.
package com.umeng.socialize.weixin.controller;

import android.content.Context;

import com.umeng.socialize.sso.UMSsoHandler;

public class UMWXHandler extends UMSsoHandler {


    public UMWXHandler(Context context, String appId, String appSecret) {
    }

    public void setToCircle(boolean toCircle) {
    }
}
