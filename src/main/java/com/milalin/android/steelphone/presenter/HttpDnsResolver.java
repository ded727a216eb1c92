/*
 * Supplies OkHttp with host lookups that first try the Alibaba HttpDNS service and otherwise use
 * the platform resolver, through one shared instance whose service handle is built from the first
 * Context given to getInstance.
 */
package com.milalin.android.steelphone.presenter;

import android.content.Context;

import com.alibaba.sdk.android.httpdns.HttpDns;
import com.alibaba.sdk.android.httpdns.HttpDnsService;
import com.milalin.android.steelphone.utils.log.Logger2;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;

import okhttp3.Dns;

public class HttpDnsResolver implements Dns {
    private static final Dns SYSTEM = Dns.SYSTEM;

    private static HttpDnsResolver instance = null;

    HttpDnsService httpDnsService;


    private HttpDnsResolver(Context context) {
        httpDnsService = HttpDns.getService(context, "YOUR_HTTPDNS_ACCOUNT_ID");
    }

    /**
     * 单例模式获取实例
     * @param context 上下文对象
     * @return 实例
     */
    public static HttpDnsResolver getInstance(Context context) {
        // Only the first caller's context is used; later contexts are ignored once the instance
        // exists.
        if (instance == null) {
            instance = new HttpDnsResolver(context);
        }
        return instance;
    }
    /**
     * Resolves through HttpDNS, falling back to the system DNS when no IP is cached.
     */
    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        // The async getter does not wait for resolution; a null result sends this lookup to
        // Dns.SYSTEM below.
        String ip = httpDnsService.getIpByHostAsync(hostname);
        httpDnsService.setLogEnabled(false);
        httpDnsService.setPreResolveAfterNetworkChanged(true);
        List map = null;
        if (ip != null) {
            // An IP literal is parsed by getAllByName without a network lookup, so the list holds
            // that single address.
            map = Arrays.asList(InetAddress.getAllByName(ip));
            Logger2.debug("inetAddresses:"+map);
        } else {
            Logger2.debug("SYSTEM DNS:"+hostname);
            map = SYSTEM.lookup(hostname);
        }
        return map;
    }
}
