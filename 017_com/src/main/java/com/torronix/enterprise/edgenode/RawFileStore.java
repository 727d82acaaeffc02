package com.torronix.enterprise.edgenode;

import com.google.inject.BindingAnnotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Qualifies the store DefaultFileStoreProvider decorates, before the metrics and client decorators
 * FileStoreModule adds (written: no part held it; FileStoreModule binds and reads it).
 */
@BindingAnnotation
@Target(value = {ElementType.PARAMETER, ElementType.METHOD, ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface RawFileStore {}
