// Stand-in for the Tingyun APM agent (not served on Maven Central): the timed wrapper around
// Gson; here it only parses, with gson.fromJson.
package com.networkbench.agent.impl.instrumentation;

import com.google.gson.Gson;

public class NBSGsonInstrumentation {

    public static <T> T fromJson(Gson gson, String json, Class<T> type) {
        return gson.fromJson(json, type);
    }
}
