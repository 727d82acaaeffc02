/*
 * Annotation for types and fields that records a since version and an optional until version.
 * Runtime retention keeps it readable through reflection.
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
public @interface PluginVersion {
    String since();
    // Optional; declarations that give only since get the default.
    String until() default "";
}
