/*
 * Guice binding annotation for parameters, methods and fields; runtime retention lets the injector
 * read it when matching bindings.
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
public @interface ReplicationQualifier {
}
