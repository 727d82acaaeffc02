package com.torronix.maven.common.configuration.model;

import com.torronix.nullability.Nullable;

/**
 * A goal property whose value has properties of its own.
 */
public class NestedProperty extends WithProperties {
    public @Nullable String name;
}
