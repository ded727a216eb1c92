// Stand-in for the GrowingIO agent (not served on Maven Central): marks a method the agent's
// build plugin instrumented.
package com.growingio.android.sdk.instrumentation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface Instrumented {
}
