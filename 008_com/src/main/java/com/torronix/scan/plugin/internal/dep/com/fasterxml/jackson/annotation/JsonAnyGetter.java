package com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * This annotation that can be used to define that annotated method
 * used to return a {@link java.util.Map} of "extra" properties,
 * which will be serialized as regular properties (as if they were part of POJO itself).
 * For serialization works similar
 * to {@link JsonValue} (except that multiple properties are output,
 * instead of just one value), and is usually used with "any setter" (
 * {@link JsonAnySetter} as counterpart.
 *<p>
 * Access modifier (private, protected) of the method being
 * annotated is ignored, and method is considered to be a value accessor
 * regardless.
 */
@Target({ ElementType.ANNOTATION_TYPE, ElementType.METHOD, ElementType.FIELD })
@Retention(RetentionPolicy.RUNTIME)
@JacksonAnnotation
public @interface JsonAnyGetter
{
    /**
     * Optional property that may be specified to define whether
     * annotation is active or not: if false, will have same effect
     * as if annotation was not present.
     */
    boolean enabled() default true;
}
