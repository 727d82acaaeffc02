package com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Specialized meta-annotation that indicates that value annotated
 * annotation ("has this annotation")
 * should be considered equivalent to annotation returned by
 * {@link #annotationType()}, but without including associated attributes (if any).
 *<p>
 * May be used for aggregating one or more simpler annotations into one larger
 * and easier to use annotation.
 */
@Target(ElementType.ANNOTATION_TYPE)
@Retention(RetentionPolicy.RUNTIME)
@JacksonAnnotation
public @interface JacksonAnnotationsInside { }
