package com.milalin.android.steelphone.ui.view.netstatus;

/**
 * The network state as the ui screens' onNetStatusChanged / onNetworkConnected hooks receive it.
 */
public class NetUtils {

    /** The kind of connection; the screens take it as a parameter and read no value of it. */
    public enum NetType {
    }
}
