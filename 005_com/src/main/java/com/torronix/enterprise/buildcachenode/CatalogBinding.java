package com.torronix.enterprise.buildcachenode;

import com.google.inject.BindingAnnotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Qualifies the binding of the catalog implementation.
 */
@Retention(RetentionPolicy.RUNTIME)
@BindingAnnotation // a marker for a guice binding
@Target({ElementType.METHOD, ElementType.PARAMETER, ElementType.FIELD})
public @interface CatalogBinding {
}
