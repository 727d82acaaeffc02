package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.immutables.value.Value;

/** Configuration for immutable JSON simple values */
@JsonDeserialize
@Target({ElementType.PACKAGE, ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Value.Style(
    get = {"is*", "get*"},
    typeAbstract = "*",
    typeImmutable = "*Impl",
    typeImmutableNested = "*Impl",
    typeImmutableEnclosing = "*Impl",
    getBuilder = "*",
    clearBuilder = true,
    deepImmutablesDetection = true,
    attributeBuilderDetection = true,
    with = "",
    depluralize = true,
    redactedMask = "<redacted>",
    defaults = @Value.Immutable(singleton = true),
    defaultAsDefault = true)
public @interface JsonImmutableStyle {}
