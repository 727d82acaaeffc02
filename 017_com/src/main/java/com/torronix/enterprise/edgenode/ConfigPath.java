/*
 * Documented annotation for types that carries a single string path in value and is kept at
 * runtime for reflection.
 */
package com.torronix.enterprise.edgenode;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface ConfigPath {
    String value();
}
