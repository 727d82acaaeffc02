/*
 * A named link; the name and the URI may each be null.
 */
package com.torronix.maven.common.configuration.model;

import com.torronix.nullability.Nullable;

import java.net.URI;

public class CustomLink {
    public @Nullable String name;
    public @Nullable URI url;
}
