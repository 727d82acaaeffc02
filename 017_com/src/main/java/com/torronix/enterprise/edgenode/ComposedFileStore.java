/*
 * Guice binding qualifier kept at runtime. An injection point marked with it gets a separately
 * keyed binding of its type.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.BindingAnnotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@BindingAnnotation
@Target({ElementType.PARAMETER, ElementType.METHOD, ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface ComposedFileStore {
}
