// Stand-in for the Umeng social share SDK (not served on Maven Central): the activity DingTalk
// opens with a share result; here a plain Activity, as no DingTalk app is present.
package com.umeng.socialize.media;

import android.app.Activity;

public class DingCallBack extends Activity {
}
