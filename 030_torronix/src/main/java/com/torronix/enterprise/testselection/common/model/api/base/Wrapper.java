package com.torronix.enterprise.testselection.common.model.api.base;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.immutables.value.Value;

/**
 * Style of the single-value types of this package: the generated class is made with of(value) only,
 * without a builder or with-copies.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
@Value.Style(get = {"is*", "get*"}, allParameters = true, defaults = @Value.Immutable(builder = false, copy = false))
public @interface Wrapper {
}
