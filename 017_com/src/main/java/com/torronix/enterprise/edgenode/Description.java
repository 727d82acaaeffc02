/*
 * Source-retained annotation for types, with optional summary, category and note text; it is
 * dropped after compiling.
 */
package com.torronix.enterprise.edgenode;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.TYPE})
@interface Description {
    String summary() default "";

    String category() default "";

    String note() default "";
}
