// Stand-in helper for the JPush Android client (not served on Maven Central; this class is not in
// the real SDK): with no push server here, a test or the start command delivers a push with
// deliver(context, JPushInterface.ACTION_..., extras), which hands the broadcast JPush would send to
// each receiver the app's manifest declares for it, as the system does (call on the main thread).
package cn.jpush.android.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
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
        for (ResolveInfo r : context.getPackageManager().queryBroadcastReceivers(intent, 0)) {
            try {
                BroadcastReceiver receiver = (BroadcastReceiver) context.getClassLoader().loadClass(r.activityInfo.name).newInstance();
                receiver.onReceive(context.getApplicationContext(), new Intent(intent).setClassName(context, r.activityInfo.name));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
