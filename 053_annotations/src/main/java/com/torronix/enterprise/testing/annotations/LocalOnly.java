package com.torronix.enterprise.testing.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A tag to specify on a test
 * that the test should only be run on workstations and not on CI builders.
 */
@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface LocalOnly {
    // Optional reason for keeping this test off CI builders; defaults to an empty string.
    String because() default "";
}
