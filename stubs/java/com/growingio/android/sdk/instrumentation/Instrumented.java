// Stand-in for the GrowingIO analytics SDK (not served on Maven Central): marks code its build
// plugin instrumented.
package com.growingio.android.sdk.instrumentation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface Instrumented {
}
