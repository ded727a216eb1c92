// Stand-in for the GrowingIO analytics SDK (not served on Maven Central): the user attribute
// call made after login; no analytics service here, so nothing is sent.
package com.growingio.android.sdk.collection;

public class GrowingIO {

    private static final GrowingIO INSTANCE = new GrowingIO();

    public static GrowingIO getInstance() {
        return INSTANCE;
    }

    public void setCS1(String key, String value) {
    }
}
