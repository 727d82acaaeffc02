/*
 * Remote cache settings: enabled by default but storing off by default, with a server section
 * created with the instance.
 */
package com.torronix.maven.common.configuration.model;

import com.torronix.nullability.Nullable;

public class RemoteBuildCacheConfiguration {
    public boolean enabled = true;
    public boolean storeEnabled;
    /**
     * The nested server section has its own useExpectContinue field as well.
     */
    public @Nullable @Deprecated Boolean useExpectContinue;

    public final RemoteBuildCacheServerConfiguration server = new RemoteBuildCacheServerConfiguration();
}
