/*
 * Marks fields, parameters or methods that may hold null, kept at runtime so reflection can read
 * the mark.
 */
package com.torronix.scan.eventmodel;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface Nullable {
    // Says when the value is null; empty if unset.
    String description() default "";
}
