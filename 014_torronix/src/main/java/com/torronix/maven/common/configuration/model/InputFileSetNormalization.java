/*
 * Normalization for an input file set: strategy starts as RELATIVE_PATH and set replaces it; both
 * ignore flags are nullable.
 */
package com.torronix.maven.common.configuration.model;

import com.torronix.nullability.Nullable;

public class InputFileSetNormalization {
    public String strategy = "RELATIVE_PATH";
    public @Nullable Boolean ignoreEmptyDirectories;
    public @Nullable Boolean ignoreLineEndings;

    public void set(String strategy) {
        this.strategy = strategy;
    }
}
