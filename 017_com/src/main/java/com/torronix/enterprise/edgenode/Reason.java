/*
 * Runtime-retained, documented annotation that attaches a free-text reason to a method, parameter
 * or field; the value may be omitted.
 */
package com.torronix.enterprise.edgenode;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD, ElementType.PARAMETER, ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface Reason {
    String value() default "";
}
