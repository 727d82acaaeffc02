/*
 * Guice binding annotation, kept at runtime so Guice can tell bindings marked with it apart.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.BindingAnnotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@BindingAnnotation
@Retention(RetentionPolicy.RUNTIME)
public @interface EdgeNodeBinding {
}
