/*
 * Runtime-retained annotation for types and fields, carrying a since string, an optional until
 * string and an optional except string list, readable by reflection.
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
public @interface MavenVersion {

    String since();
    String until() default "";
    String[] except() default { };

}
