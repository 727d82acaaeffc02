package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.torronix.obfuscation.Keep;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.immutables.value.Value;

/** Configuration for immutable JSON simple values */
@JsonDeserialize
@Target({ElementType.PACKAGE, ElementType.TYPE})
@Retention(RetentionPolicy.CLASS)
@Value.Style(
    get = {"is*", "get*"},
    typeAbstract = "*",
    typeImmutable = "*Impl",
    typeImmutableEnclosing = "*Impl",
    typeImmutableNested = "*Impl",
    with = "",
    redactedMask = "<redacted>",
    defaults = @Value.Immutable(copy = false, builder = false),
    passAnnotations = Keep.class,
    defaultAsDefault = true,
    allParameters = true,
    privateNoargConstructor = true,
    init = "set*",
    overshadowImplementation = true
)
public @interface ValueStyleConfig {}
