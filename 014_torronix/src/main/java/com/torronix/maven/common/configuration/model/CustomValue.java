/*
 * A name and value string pair; either part may be null.
 */
package com.torronix.maven.common.configuration.model;

import com.torronix.nullability.Nullable;

public class CustomValue {
    public @Nullable String name;
    public @Nullable String value;
}
