// Stand-in for Aliyun HTTPDNS (not served on Maven Central): hands out a service that resolves nothing
// itself, so HttpDnsResolver falls back to the system resolver.
package com.alibaba.sdk.android.httpdns;

import android.content.Context;

public class HttpDns {

    public static HttpDnsService getService(Context context, String accountId) {
        return new HttpDnsService();
    }
}
