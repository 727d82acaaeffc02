package com.torronix.obfuscation;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Obfuscation rule marker, read at run time by {@link ObfuscationControl}; the value says why.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface KeepMethodNames {
    String value() default "";
}
