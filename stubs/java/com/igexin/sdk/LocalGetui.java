// Stand-in helper for the Getui push SDK (not served on Maven Central; this class is not in the
// real SDK): with no push server here, a test or the start command hands a message to the app as
// Getui would, call on the main thread:
// - broadcast(context, extras): the broadcast for the receivers the app's manifest declares for
//   ACTION (the extras carry the int "action" code and its values);
// - transmit(context, payload): a pass-through message to each GTIntentService the manifest names.
package com.igexin.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;

import com.igexin.sdk.message.GTTransmitMessage;

import java.nio.charset.StandardCharsets;

public final class LocalGetui {

    public static final String ACTION = "com.igexin.sdk.action.LOCAL";

    private static int sequence;

    private LocalGetui() {
    }

    public static void broadcast(Context context, Bundle extras) {
        Intent intent = new Intent(ACTION);
        intent.setPackage(context.getPackageName());
        intent.putExtras(extras);
        for (ResolveInfo r : context.getPackageManager().queryBroadcastReceivers(intent, 0)) {
            try {
                BroadcastReceiver receiver = (BroadcastReceiver) context.getClassLoader().loadClass(r.activityInfo.name).newInstance();
                receiver.onReceive(context.getApplicationContext(), new Intent(intent).setClassName(context, r.activityInfo.name));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static void transmit(Context context, String payload) {
        sequence++;
        GTTransmitMessage message = new GTTransmitMessage("local", "task" + sequence, "msg" + sequence,
                payload.getBytes(StandardCharsets.UTF_8), context.getPackageName(), null);
        try {
            ServiceInfo[] services = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SERVICES).services;
            for (ServiceInfo s : services == null ? new ServiceInfo[0] : services) {
                Class<?> type = context.getClassLoader().loadClass(s.name);
                if (GTIntentService.class.isAssignableFrom(type)) {
                    ((GTIntentService) type.newInstance()).onReceiveMessageData(context.getApplicationContext(), message);
                }
            }
        } catch (PackageManager.NameNotFoundException | ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
