package com.torronix.obfuscation;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Obfuscation rule marker: the class is created by reflection; the value says why.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface ReflectivelyInstantiated {
    String value() default "";
}
