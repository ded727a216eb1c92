// Stand-in for the Tingyun APM agent (not served on Maven Central): start of a traced
// screen; no APM service here, so nothing is recorded.
package com.networkbench.agent.impl.instrumentation;

public class NBSTraceEngine {

    public static void startTracing(String name) {
    }
}
