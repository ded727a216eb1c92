// Stand-in for the Umeng social share SDK (not served on Maven Central): the Tencent Weibo handler.
package com.umeng.socialize.sso;

public class TencentWBSsoHandler extends UMSsoHandler {
}
