// Stand-in for Aliyun HTTPDNS (not served on Maven Central): a service that has no address for any
// host, so callers use the system resolver.
package com.alibaba.sdk.android.httpdns;

public class HttpDnsService {

    /** No address has been resolved for any host: always null. */
    public String getIpByHostAsync(String host) {
        return null;
    }

    public void setLogEnabled(boolean enabled) {
    }

    public void setPreResolveAfterNetworkChanged(boolean enabled) {
    }
}
