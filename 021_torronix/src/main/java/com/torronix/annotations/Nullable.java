package com.torronix.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a value that may be null; the value says when.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface Nullable {
    String value() default "";
}
