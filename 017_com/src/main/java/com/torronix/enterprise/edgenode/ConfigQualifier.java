/*
 * Member-less annotation for types, kept at runtime so reflection can find it.
 */
package com.torronix.enterprise.edgenode;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface ConfigQualifier {
}
