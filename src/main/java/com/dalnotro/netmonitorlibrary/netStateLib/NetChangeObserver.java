package com.dalnotro.netmonitorlibrary.netStateLib;

/**
 * Told by NetStateReceiver of each connectivity change.
 */
public interface NetChangeObserver {
    /**
     * 网络连接
     */
    void onNetConnected(NetUtils.NetType type);

    /**
     * 网络断开
     */
    void onNetDisconnected();
}
