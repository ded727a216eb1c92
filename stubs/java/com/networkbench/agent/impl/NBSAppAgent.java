// Stand-in for the Tingyun APM agent (not served on Maven Central): the agent's set-up
// calls. No APM server exists here, so the agent collects and sends nothing; the builder calls
// only chain.
package com.networkbench.agent.impl;

import android.content.Context;

public class NBSAppAgent {

    public static NBSAppAgent setLicenseKey(String licenseKey) {
        return new NBSAppAgent();
    }

    public static void setLogging(int level) {
    }

    public static void setUserCrashMessage(String key, String value) {
    }

    public NBSAppAgent withLocationServiceEnabled(boolean enabled) {
        return this;
    }

    public NBSAppAgent setX5Enable(boolean enabled) {
        return this;
    }

    public NBSAppAgent enableLogging(boolean enabled) {
        return this;
    }

    public NBSAppAgent setUserIdentifier(String userId) {
        return this;
    }

    public void start(Context context) {
    }
}
