/*
 * Binding annotation for the FileStore built by the provider class given to
 * FileStoreBindingModule, before the optional metrics wrapper of the unannotated binding is
 * applied.
 */
package com.torronix.enterprise.ratpack.filestore.core.guice;

import com.google.inject.BindingAnnotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@BindingAnnotation
@Target({ElementType.PARAMETER, ElementType.METHOD, ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface ProvidedFileStore {
}
