/*
 * Annotation for types that records since, until and reason strings. Its SOURCE retention means
 * the compiler discards it, and each element has a default so any of them may be omitted.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.messages2;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.TYPE)
@interface Deprecation {

    String since() default "";

    String until() default "";

    String reason() default "";
}
