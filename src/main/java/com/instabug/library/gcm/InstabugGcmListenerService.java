/*
 * Routes incoming push messages: ones from the configured sender are parsed for an "email" JSON
 * object when the push-notification feature is enabled, and all others are forwarded to the host
 * app's own listener. Forwarding finds that listener by scanning the app's dex file for class
 * names under its package name. It walks that package name up one segment at a time and loads each
 * candidate by reflection. The bundle goes to the first direct subclass of GcmListenerService
 * other than this class.
 */
package com.instabug.library.gcm;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.gcm.GcmListenerService;
import com.google.android.gms.gcm.GcmReceiver;
import com.instabug.library.Feature;
import com.instabug.library.InstabugFeaturesManager;
import com.instabug.library.d.d;
import com.instabug.library.util.InstabugSDKLogger;

import dalvik.system.DexFile;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;

import org.json.JSONException;
import org.json.JSONObject;

public class InstabugGcmListenerService extends GcmListenerService {
    @Override
    public void a(String from, Bundle bundle) {
        InstabugSDKLogger.d(this, "A new push message was received");

        // The sender match ignores case, and messages from the matching sender are never
        // forwarded, even when the feature is disabled.
        if (from != null && "GCM_SENDER_ID_PLACEHOLDER".equalsIgnoreCase(from)) {
            InstabugSDKLogger.d(this, "Message has Instabug sender ID, checking Instabug GCM state");
            InstabugSDKLogger.d(this, "GCM state is " + InstabugFeaturesManager.getInstance().getFeatureState(Feature.PUSH_NOTIFICATION));
            if (InstabugFeaturesManager.getInstance().getFeatureState(Feature.PUSH_NOTIFICATION) == Feature.State.ENABLED) {
                InstabugSDKLogger.d(this, "Parsing GCM response");
                try {
                    String message = bundle.getString("message");
                    // The "message" extra must be a JSON string whose "email" member is itself an
                    // object; otherwise the JSONException is logged and nothing else happens.
                    JSONObject json = new JSONObject(message).getJSONObject("email");
                    d.a().a(json);


                } catch (JSONException e) {
                    InstabugSDKLogger.e(this, "Parsing GCM response failed", e);
                } catch (NullPointerException e) {
                    InstabugSDKLogger.e(this, "Something went wrong while showing notification", e);
                }

            }
        } else {
            InstabugSDKLogger.d(this, "Message doesn't have Instabug sender ID, redirecting message to application");

            boolean messageDelivered = false;

            String packagePath = getPackageName();
            String[] packagePathComponents = packagePath.split("\\.");
            String path = null;

            // Walk up the package hierarchy looking for the app's own GCM listener service
            for (int i = packagePathComponents.length; i > 0; i--) {
                if (i == packagePathComponents.length)
                    path = getPackageName();
                else
                    path = path.substring(0, path.lastIndexOf('.'));

                String[] allClasses = getClassNamesInPackage(path);

                // Any class that fails to load or initialize is logged and skipped, so one bad
                // class does not stop the scan.
                for (String className : allClasses) {
                    try {
                        Class<?> receiverClass = Class.forName(className);
                        // Only direct subclasses qualify, because the check compares the immediate
                        // superclass name.
                        if (!receiverClass.isInterface() && receiverClass.getSuperclass().getName().equalsIgnoreCase("com.google.android.gms.gcm.GcmListenerService") && !className.equalsIgnoreCase("com.instabug.library.gcm.InstabugGcmListenerService")) {
                            redirectMessage(from, bundle, className);
                            messageDelivered = true;
                            break;
                        }
                    } catch (Error e) {
                        InstabugSDKLogger.d(this, "Couldn't initialize class " + className + ", for GCM listeners checking. Ignoring.");
                    } catch (Exception e) {
                        InstabugSDKLogger.d(this, "Couldn't initialize class " + className + ", for GCM listeners checking. Ignoring.");
                    }
                }

                // Stops the outer walk once a listener has the message, so it reaches at most one
                // listener.
                if (messageDelivered) break;
            }
        }
    }

    /**
     * Collects dex entries whose name contains packageName anywhere, not only as a prefix; an
     * IOException returns whatever was collected so far, possibly an empty array.
     */
    private String[] getClassNamesInPackage(String packageName) {
        ArrayList<String> classes = new ArrayList<String>();
        try {
            String packageCodePath = getPackageCodePath();
            DexFile df = new DexFile(packageCodePath);
            for (Enumeration<String> iter = df.entries(); iter.hasMoreElements(); ) {
                String className = iter.nextElement();
                if (className.contains(packageName)) {
                    classes.add(className);
                }
            }
            df.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return classes.toArray(new String[classes.size()]);
    }

    /**
     * Writes "from" and a null "message_type" into the caller's bundle before copying it into an
     * explicit RECEIVE intent addressed to the chosen class.
     */
    private void redirectMessage(String from, Bundle extras, String className) {
        Intent g = new Intent();
        g.setAction("com.google.android.c2dm.intent.RECEIVE");
        extras.putString("from", from);
        extras.putString("message_type", null);
        g.putExtras(extras);
        g.setComponent(new ComponentName(getPackageName(), className));
        GcmReceiver.a(getApplicationContext(), g);
    }
}
