/*
 * Annotation kept at runtime, placed on types or fields, that records a version range: a required
 * since value, an optional until value and a list of excluded versions.
 */
package com.torronix.scan.eventmodel.gradle;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.FIELD})
@Documented
public @interface GradleVersion {
    // Earliest applicable version
    String since();

    String until() default "";

    String[] except() default {};
}
