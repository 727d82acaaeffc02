/*
 * Cleanup settings of the local build cache; each stays null until set, so unset differs from
 * false.
 */
package com.torronix.maven.common.configuration.model;

import com.torronix.nullability.Nullable;

import java.time.Duration;

public class LocalBuildCacheCleanupConfiguration {
    public @Nullable Boolean enabled;
    public @Nullable Duration interval;
    public @Nullable Duration retention;
}
