/*
 * Marker annotation with no members, kept at runtime so reflection can read it, and allowed on
 * types and fields.
 */
package com.torronix.scan.eventmodel.gradle;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.FIELD})
@Documented
public @interface GradleVersion {
}
