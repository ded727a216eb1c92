// Stand-in for the Umeng social share SDK (not served on Maven Central): the share platforms the
// app names.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, SMS, QZONE, TENCENT, SINA
}
