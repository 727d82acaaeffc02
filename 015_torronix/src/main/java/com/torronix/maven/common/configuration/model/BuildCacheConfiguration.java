package com.torronix.maven.common.configuration.model;

import com.torronix.nullability.Nullable;

/**
 * The local and remote sections always exist; requireClean is null unless set.
 */
public class BuildCacheConfiguration {
    public @Nullable Boolean requireClean;
    public final LocalBuildCacheConfiguration local = new LocalBuildCacheConfiguration();
    public final RemoteBuildCacheConfiguration remote = new RemoteBuildCacheConfiguration();
}
