package com.torronix.enterprise.testing.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Allows individual test classes to be marked for retry.
 */
@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface ClassRetry {
    // Optional reason for the retry; leaving it out yields an empty string.
    String because() default "";
}
