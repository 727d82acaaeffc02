/*
 * JSR-305 default annotation: on a package or type, it makes tools treat method returns,
 * parameters, fields and type uses inside as @Nonnull unless they are annotated otherwise.
 */
package com.torronix.enterprise.edgenode;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.annotation.Nonnull;
import javax.annotation.meta.TypeQualifierDefault;

@Nonnull
@TypeQualifierDefault({ElementType.METHOD, ElementType.PARAMETER, ElementType.FIELD, ElementType.TYPE_USE})
@Target({ElementType.PACKAGE, ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface NonNullByDefault {
}
