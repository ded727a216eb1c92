package com.milalin.android.steelphone.ui.view.netstatus;

/**
 * The network state as the ui screens' onNetStatusChanged / onNetworkConnected hooks receive it:
 * its NetType is the one NetStateReceiver reports.
 */
public class NetUtils extends com.dalnotro.netmonitorlibrary.netStateLib.NetUtils {
}
