// Stand-in for the Umeng social share SDK (not served on Maven Central): share content for QZone.
package com.umeng.socialize.media;

public class QZoneShareContent extends BaseShareContent {
}
