// Stand-in for the Umeng social share SDK (not served on Maven Central): share content for WeChat Circle.
package com.umeng.socialize.weixin.media;

import com.umeng.socialize.media.BaseShareContent;

public class CircleShareContent extends BaseShareContent {
}
