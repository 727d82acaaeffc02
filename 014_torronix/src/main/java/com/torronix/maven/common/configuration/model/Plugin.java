package com.torronix.maven.common.configuration.model;

import com.torronix.nullability.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Plugin entry with a nullable groupId and artifactId; it inherits the property rules and holds a
 * list of executions.
 */
public class Plugin extends WithProperties {
    public @Nullable String groupId;
    public @Nullable String artifactId;
    public final List<Execution> executions = new ArrayList<>();
}
