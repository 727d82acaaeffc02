/*
 * Runtime-retained annotation for types and fields, holding a required since string and an
 * optional until string for the Maven extension.
 */
package com.torronix.scan.eventmodel.maven;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.TYPE, ElementType.FIELD })
@Documented
public @interface MavenExtensionVersion {

    String since();
    String until() default "";

}
