/*
 * Guice binding qualifier, retained at runtime and usable on methods, parameters and fields, that
 * selects the catalog bound under CatalogProviderModule.CATALOG_TYPE.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.BindingAnnotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@BindingAnnotation
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.PARAMETER, ElementType.FIELD})
public @interface CatalogBinding {}
