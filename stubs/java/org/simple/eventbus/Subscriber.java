// Stand-in for AndroidEventBus (not served on Maven Central): marks a one-parameter method that
// EventBus.post(event, tag) delivers to.
package org.simple.eventbus;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscriber {
    String tag() default "";

    ThreadMode mode() default ThreadMode.MAIN;
}
