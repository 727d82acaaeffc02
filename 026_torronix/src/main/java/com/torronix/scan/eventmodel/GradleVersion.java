package com.torronix.scan.eventmodel;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * This annotation marks code elements such as data transfer module classes or fields as being minimal-available
 * from, or removed since, particular Gradle version.
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.FIELD})
@Documented
public @interface GradleVersion {

    /**
     * Returns minimal version of Gradle required by an element.
     *
     * @return version of Gradle, e.g. <code>2.5</code>
     */
    String version();

    /**
     * Returns successive version of Gradle since which an element
     * became not available.
     *
     * @return version of Gradle, or <code>""</code> by default, i.e. never
     */
    String until() default "";

    /**
     * Returns versions of Gradle which have issues with an element.
     *
     * @return versions list, or empty array by default, i.e. no issues
     */
    String[] versions() default {};

}
