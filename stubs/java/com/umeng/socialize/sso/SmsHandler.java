// Stand-in for the Umeng social share SDK (not served on Maven Central): the SMS platform handler.
package com.umeng.socialize.sso;

public class SmsHandler extends UMSsoHandler {
}
