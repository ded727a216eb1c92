// Stand-in for the Umeng social share SDK (not served on Maven Central): a platform handler
// the share panel would offer; with no panel and no platform app here, adding one changes nothing.
package com.umeng.socialize.sso;

public abstract class UMSsoHandler {

    public void addToSocialSDK() {
    }
}
