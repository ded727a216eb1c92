// Stand-in for the Tingyun APM agent (not served on Maven Central): marks a class the
// agent's build plugin instrumented.
package com.networkbench.agent.impl.instrumentation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface NBSInstrumented {
}
