package com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.core;

import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.core.util.JacksonFeature;

/**
 * Marker interface for on-off features that are specific to a data format.
 */
public interface FormatFeature extends JacksonFeature
{
    /**
     * Redeclared from JacksonFeature so format-specific features share the same mask contract as
     * core features.
     */
    @Override
    boolean enabledByDefault();

    @Override
    int getMask();

    @Override
    boolean enabledIn(int flags);
}
