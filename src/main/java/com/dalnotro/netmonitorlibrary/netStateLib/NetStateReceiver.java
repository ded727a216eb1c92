/*
 * Tracks connectivity in static state and passes each change to registered NetChangeObserver
 * listeners. register adds one shared receiver on the application context for the system and
 * custom actions; each matching broadcast re-reads availability and type through NetUtils, stores
 * them, then notifies the listeners in order. sendStateBroadcast sends the custom action to force
 * that pass, which this receiver handles only after register. isConnected and getNetType return
 * the last stored values.
 */
package com.dalnotro.netmonitorlibrary.netStateLib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import java.util.ArrayList;

public class NetStateReceiver extends BroadcastReceiver {
    private final static String TAG = NetStateReceiver.class.getSimpleName();
    /**
     * 网络类型
     */
    private static NetUtils.NetType netType;
    /**
     * 网络连接状态
     */
    private static boolean connected = false;
    /**
     * Shared by every instance; notification follows the order of addition, and duplicates are
     * kept.
     */
    private static ArrayList<NetChangeObserver> listeners = new ArrayList<>();
    /**
     * 网络连接状态发生变化
     */
    private static final String ANDROID_CONNECTIVITY_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";

    /**
     * Written by getInstance and also by onReceive, so it holds the receiver that most recently
     * handled a broadcast, which is the one unregister removes.
     */
    private static BroadcastReceiver instance;

    public static final String CUSTOM_CONNECTIVITY_ACTION = "com.zhanyun.api.netstatus.CONNECTIVITY_CHANGE";

    private static BroadcastReceiver getInstance() {
        if (instance == null) {
            synchronized (NetStateReceiver.class) {
                if (instance == null) {
                    instance = new NetStateReceiver();
                }
            }
        }
        return instance;
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        instance = this;
        if (intent.getAction().equalsIgnoreCase(ANDROID_CONNECTIVITY_ACTION) || intent.getAction().equalsIgnoreCase(CUSTOM_CONNECTIVITY_ACTION)) {
            if (!NetUtils.isNetworkAvailable(context)) {
                Log.e(getClass().getName(), "<--- network disconnected --->");
                connected = false;
            } else {
                Log.e(getClass().getName(), "<--- network connected --->");
                connected = true;
                // netType changes only on connect, so after a disconnect getNetType still returns
                // the last connected type, and null before the first connect.
                netType = NetUtils.getNetworkType(context);
            }
            // Listeners hear every matching broadcast, even when the state is the same as before.
            notifyListeners();
        }
    }

    public static void register(Context context) {
        Context appContext = context.getApplicationContext();
        IntentFilter filter = new IntentFilter();
        filter.addAction(CUSTOM_CONNECTIVITY_ACTION);
        filter.addAction(ANDROID_CONNECTIVITY_ACTION);
        appContext.registerReceiver(NetStateReceiver.getInstance(), filter);
    }

    public static void sendStateBroadcast(Context context) {
        Intent i = new Intent();
        i.setAction(CUSTOM_CONNECTIVITY_ACTION);
        context.sendBroadcast(i);
    }

    /**
     * Uses the application context to match register; exceptions, such as for a receiver that is
     * not registered, are swallowed, and instance is kept for a later register.
     */
    public static void unregister(Context context) {
        if (instance != null) {
            try {
                context.getApplicationContext().unregisterReceiver(instance);
            } catch (Exception e) {
                // ignore
            }
        }
    }
    /**
     * 获取连接状态
     */
    public static boolean isConnected() {
        return connected;
    }
    /**
     * 获取 当前网络类型
     */
    public static NetUtils.NetType getNetType() {
        return netType;
    }

    private void notifyListeners() {
        if (!listeners.isEmpty()) {
            int size = listeners.size();
            NetChangeObserver listener;
            // size is read once, so listeners added during a callback miss this pass; null entries
            // are skipped.
            for (int i = 0; i < size; i++) {
                listener = listeners.get(i);
                if (listener != null) {
                    if (isConnected()) {
                        listener.onNetConnected(netType);
                    } else {
                        listener.onNetDisconnected();
                    }
                }
            }
        }
    }
    /**
     * 添加网络连接监听者
     */
    public static void addListener(NetChangeObserver listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        listeners.add(listener);
    }
    /**
     * 移除网络连接监听者
     */
    public static void removeListener(NetChangeObserver listener) {
        if (listeners != null && listeners.contains(listener)) {
            // ArrayList.remove(Object) drops only the first match, so a listener added twice needs
            // two calls.
            listeners.remove(listener);
        }
    }

}
