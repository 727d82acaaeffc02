/*
 * Runtime-retained Immutables style for JSON-deserialized values: abstract types keep their name,
 * generated classes take an Impl suffix, accessors use is/get prefixes, and with-methods are
 * turned off. Unlike JsonImmutableStyle, it requests no singleton default.
 */
package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.immutables.value.Value;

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
    depluralize = true,
    with = "",
    redactedMask = "<redacted>",
    defaultAsDefault = true
)
public @interface JsonValueStyle {}
