// Stand-in for the albetor proxy/instrumentation SDK (not served on Maven Central): the proxy the SDK's
// controller chose for HTTP. No proxy controller runs here, so there is none (null).
package com.albetor.sdk.instrumentation;

import com.albetor.sdk.proxy.Address;

import java.net.Proxy;

public class InstrumentationUtils {

    public static Proxy getHttpProxy() {
        return null;
    }

    public static Address getLastAddress() {
        return null;
    }
}
