// Stand-in for the Umeng social share SDK (not served on Maven Central): the share panel's
// settings (platform order, extra SSO handler, toast, listeners). No panel exists here, so they
// change nothing.
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

public class SocializeConfig {

    public void setPlatformOrder(SHARE_MEDIA... platforms) {
    }

    public void setSsoHandler(UMSsoHandler handler) {
    }

    public void closeToast() {
    }

    public void cleanListeners() {
    }
}
