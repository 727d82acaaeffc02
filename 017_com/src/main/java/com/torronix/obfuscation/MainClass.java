package com.torronix.obfuscation;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Obfuscation rule marker: the class is started as a main class; the value says why.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface MainClass {
    String value() default "";
}
