/*
 * Type annotation that carries one required label string and is kept at runtime for reflection.
 */
package com.torronix.enterprise.buildcachenode;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Labeled {
    String label();
}
