// Stand-in for the Tingyun APM agent (not served on Maven Central): click and lifecycle
// event hooks; no APM service here, so nothing is recorded.
package com.networkbench.agent.impl.instrumentation;

import android.view.View;

public class NBSEventTraceEngine {

    public static void onClickEventEnter(View view, Object source) {
    }

    public static void onClickEventExit() {
    }

    public static void onItemClickEnter(View view, int position, Object source) {
    }

    public static void onItemClickExit() {
    }

    public static void onPostCreateEvent(String name) {
    }

    public static void onPostResumeEvent(String name) {
    }
}
