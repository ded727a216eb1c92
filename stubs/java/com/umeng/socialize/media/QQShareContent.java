// Stand-in for the Umeng social share SDK (not served on Maven Central): share content for QQ.
package com.umeng.socialize.media;

public class QQShareContent extends BaseShareContent {
}
