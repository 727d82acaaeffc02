package com.torronix.scan.eventmodel.gradle;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Retained at runtime so event classes and their fields can be checked against the Gradle version
 * range.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.FIELD})
@Documented
public @interface GradleVersion {
    String since();

    // An empty string means no upper bound.
    String until() default "";

    // Extra starting versions under which the event can also appear.
    String[] alternateSince() default {};
    // Versions inside the range that the event does not apply to.
    String[] except() default {};
}
