// Stand-in for Aliyun HTTPDNS (not served on Maven Central): the DNS-over-HTTP resolver. No
// HTTPDNS server is reachable here, so no host is ever resolved: getIpByHostAsync answers null
// ("not resolved yet"), and callers fall back to the system DNS.
package com.alibaba.sdk.android.httpdns;

public class HttpDnsService {

    public String getIpByHostAsync(String host) {
        return null;
    }

    public void setLogEnabled(boolean enabled) {
    }

    public void setPreResolveAfterNetworkChanged(boolean enabled) {
    }
}
