// Stand-in for the "MAA" APM agent (not served on Maven Central): marks a class its build plugin
// instrumented.
package com.maa.android.agent.instrumentation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface Instrumented {
}
