// Stand-in for the JPush Android client (not served on Maven Central): the notification style
// (icon, Notification flags and defaults) the settings screen fills in; nothing shows it here.
package cn.jpush.android.api;

import android.content.Context;

public class BasicPushNotificationBuilder {

    public int statusBarDrawable;
    public int notificationFlags;
    public int notificationDefaults;

    public BasicPushNotificationBuilder(Context context) {
    }
}
