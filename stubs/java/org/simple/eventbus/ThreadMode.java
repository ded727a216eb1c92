// Stand-in for AndroidEventBus (not served on Maven Central): the thread a @Subscriber method runs on.
package org.simple.eventbus;

public enum ThreadMode {
    /** On the main Looper, always through a Handler (also when posted there). */
    MAIN,
    /** On the posting thread. */
    POST,
    /** On a background thread. */
    ASYNC
}
