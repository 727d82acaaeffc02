/*
 * Holds one nullable switch, autoSelection; null means not set.
 */
package com.torronix.maven.common.configuration.model;

import com.torronix.nullability.Nullable;

public class EdgeConfiguration {
    public @Nullable Boolean autoSelection;
}
