/*
 * Adds a nullable id to the inherited inputs, outputs and property lists.
 */
package com.torronix.maven.common.configuration.model;

import com.torronix.nullability.Nullable;

public class Execution extends WithProperties {
    public @Nullable String id;
}
