// Replacement for AndroidEventBus (org.simple.eventbus, not served by any registry): only the members the app calls.
package org.simple.eventbus;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method with one parameter as an event receiver. The method gets each event posted under
 * its tag whose type fits the parameter type.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscriber {
    /** Tag used when none is given, by the annotation or by {@link EventBus#post(Object)}. */
    String DEFAULT_TAG = "default_tag";

    String tag() default DEFAULT_TAG;

    ThreadMode mode() default ThreadMode.MAIN;
}
