package com.torronix.enterprise.testing.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A tag to specify on a test
 * that the test should only be run on builders and not on localhost.
 */
@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface RemoteOnly {
    // Optional reason this test runs only on builders; defaults to an empty string.
    String because() default "";
}
