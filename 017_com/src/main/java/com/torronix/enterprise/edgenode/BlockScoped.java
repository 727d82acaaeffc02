package com.torronix.enterprise.edgenode;

import com.google.inject.ScopeAnnotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Java annotation that identifies @{@link ScopeAnnotation}.
 * Classes with this annotation or corresponding bindings (provided using Guice {@link com.google.inject.binder.ScopedBindingBuilder#in(Class)} with this annotation) are bound in {@link BlockScope}.
 */
@Inherited
@ScopeAnnotation
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.METHOD})
public @interface BlockScoped {
}
