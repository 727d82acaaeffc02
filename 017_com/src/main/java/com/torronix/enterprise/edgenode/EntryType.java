package com.torronix.enterprise.edgenode;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field, parameter or result that may hold {@code null}, as the optional maximum entry age
 * of a {@link BuildCacheSnapshot} does.
 */
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE_USE, ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD})
public @interface EntryType {
}
