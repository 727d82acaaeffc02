package com.torronix.scan.eventmodel;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * This annotation marks code elements as being available from, or removed since, particular plugin version.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.FIELD})
@Documented
public @interface PluginVersion {

    /**
     * Returns minimal version of the plugin required by an element.
     */
    String a();

    /**
     * Returns successive version of the plugin since which an element became not available, or <code>""</code>.
     */
    String b() default "";

}
