// Stand-in for the albetor proxy/instrumentation SDK (not served on Maven Central): a proxy address the
// controller hands out, with its HTTP proxy.
package com.albetor.sdk.proxy;

public class Address {

    private final java.net.Proxy httpProxy;

    public Address(java.net.Proxy httpProxy) {
        this.httpProxy = httpProxy;
    }

    public java.net.Proxy getHttpProxy() {
        return httpProxy;
    }
}
