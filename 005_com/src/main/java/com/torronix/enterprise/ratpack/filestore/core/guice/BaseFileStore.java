/*
 * Binding annotation for the undecorated FileStore from BackingFileStoreProvider, which
 * DecoratorChainProvider takes as the start of its wrapper chain.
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
public @interface BaseFileStore {
}
