package com.torronix.enterprise.edgenode;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Source retention only: the compiler discards this annotation, so nothing can read it at runtime.
 */
@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.TYPE)
@interface ApiNote {
    /**
     * @return A short description of the type
     */
    String description() default "";

    /**
     * @return An optional longer description
     */
    String details() default "";

    /**
     * @return Optionally specifies when the type was added
     */
    String since() default "";
}
