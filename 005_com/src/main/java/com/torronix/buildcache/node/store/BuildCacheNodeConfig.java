package com.torronix.buildcache.node.store;

import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.buildcachenode.ConfigBuilder;
import com.torronix.enterprise.buildcachenode.ConfigMarker;
import com.torronix.enterprise.edgenode.ConfigPath;
import com.torronix.enterprise.java.storage.StorageSize;
import com.torronix.obfuscation.KeepName;
import com.torronix.obfuscation.KeepProperties;

import java.time.Duration;

/**
 * Values are bound from the "/node" section of the node configuration; any getter left unset there
 * falls back to the defaults below.
 */
@KeepName
@KeepProperties
@ConfigMarker
@ConfigPath("/node")
public interface BuildCacheNodeConfig extends Buildable<BuildCacheNodeConfig, ImmutableBuildCacheNodeConfig, ImmutableBuildCacheNodeConfig.Builder> {

    /**
     * Interval at which the temp dir size is monitored.
     */
    default Duration getMonitorTempDirSizeInterval() {
        // Used only when the configuration leaves this unset; the immutable class reaches this
        // default through the interface's super call.
        return Duration.ofSeconds(15);
    }

    /**
     * Interval at which project mappings are persisted.
     */
    default Duration getPersistProjectMappingsInterval() {
        // Default when unset: project mappings are persisted every 5 seconds.
        return Duration.ofSeconds(5);
    }

    /**
     * Tolerance on the target size used by the health check.
     */
    default StorageSize getHealthCheckTargetSizeExceededTolerance() {
        // Default slack of 2 GiB allowed over the target size before the health check reacts.
        return StorageSize.ofGibibytes(2L);
    }

    /**
     * The immutable Builder implements this, so the config binder can fill and build it
     * generically.
     */
    interface BuildCacheNodeConfigBuilder extends ConfigBuilder<BuildCacheNodeConfig, ImmutableBuildCacheNodeConfig.Builder> {
    }

}
