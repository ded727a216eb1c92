// Stand-in for the Tingyun APM agent (not served on Maven Central): activity start/stop
// reports, which go nowhere (no APM service here).
package com.networkbench.agent.impl.background;

public class NBSApplicationStateMonitor {

    private static final NBSApplicationStateMonitor INSTANCE = new NBSApplicationStateMonitor();

    public static NBSApplicationStateMonitor getInstance() {
        return INSTANCE;
    }

    public void activityStarted(String name) {
    }

    public void activityStopped(String name) {
    }
}
