/*
 * Empty marker annotation for fields, kept only in source, so reflection never sees it.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.FIELD)
public @interface FieldMarker {}
