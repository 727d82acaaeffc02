/*
 * Guice binding annotation for telling apart replication-specific bindings of a type on
 * parameters, methods and fields; it is retained at runtime for injection.
 */
package com.torronix.buildcache.common.replication;

import com.google.inject.BindingAnnotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@BindingAnnotation
@Target({ElementType.PARAMETER, ElementType.METHOD, ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface ReplicationQualifier {
}
