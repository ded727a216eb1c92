// Stand-in helper for the JPush Android client (not served on Maven Central; this class is not in
// the real SDK): with no push server here, a test or the start command delivers a push with
// deliver(context, JPushInterface.ACTION_..., extras), which sends the broadcast JPush would send,
// limited to the app's own package.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public final class LocalPush {

    private LocalPush() {
    }

    public static void deliver(Context context, String action, Bundle extras) {
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.sendBroadcast(intent);
    }
}
