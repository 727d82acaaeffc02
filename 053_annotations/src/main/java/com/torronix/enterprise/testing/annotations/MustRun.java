package com.torronix.enterprise.testing.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Use this to mark critical tests that should always run,
 * and should not be skipped.
 */
@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface MustRun {
    // Optional reason this test must never be skipped; defaults to an empty string.
    String because() default "";
}
