package com.torronix.maven.common.configuration.model;

import com.torronix.nullability.Nullable;

/**
 * Without a value, the value is read from the goal property of that name.
 */
public class InputProperty {
    public @Nullable String name;
    public @Nullable String value;
}
