package com.torronix.maven.common.configuration.model;

import com.torronix.nullability.Nullable;

/**
 * Without a path, the location comes from the goal property of that name.
 */
public class OutputFile {
    public @Nullable String name;
    public @Nullable String path;
}
