package com.torronix.maven.common.configuration.model;

import com.torronix.nullability.Nullable;

import java.io.File;

/**
 * Local build cache settings: on and storing by default, with an optional directory and a cleanup
 * section created with the instance.
 */
public class LocalBuildCacheConfiguration {
    public boolean enabled = true;
    public boolean storeEnabled = true;
    public @Nullable File directory;

    public final LocalBuildCacheCleanupConfiguration cleanup = new LocalBuildCacheCleanupConfiguration();
}
