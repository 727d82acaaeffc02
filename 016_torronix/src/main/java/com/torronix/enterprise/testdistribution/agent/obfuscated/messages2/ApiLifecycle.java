/*
 * Marker annotation for types, carrying since, until and reason strings that are all empty by
 * default; SOURCE retention discards it after compilation.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.messages2;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.TYPE)
@interface ApiLifecycle {

    String since() default "";
    String until() default "";
    String reason() default "";

}
