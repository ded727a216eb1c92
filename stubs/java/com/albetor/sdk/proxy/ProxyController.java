// Stand-in for the albetor proxy/instrumentation SDK (not served on Maven Central): the proxy controller. No
// proxy service runs here, so there is no current address (null).
package com.albetor.sdk.proxy;

public class ProxyController {

    private static final ProxyController INSTANCE = new ProxyController();

    public static ProxyController getInstance() {
        return INSTANCE;
    }

    public Address getCurrentAddress() {
        return null;
    }
}
