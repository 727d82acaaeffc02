package com.torronix.enterprise.edgenode;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.immutables.value.Value;

/** Style of the config types bound at their ConfigPath; their values are the *Value classes beside it. */
@Target({ElementType.PACKAGE, ElementType.TYPE})
@Retention(RetentionPolicy.CLASS)
@Value.Style(
    get = {"is*", "get*"},
    typeImmutable = "*Value",
    typeBuilder = "Builder",
    init = "set*",
    defaultAsDefault = true
)
public @interface ConfigStyle {}
