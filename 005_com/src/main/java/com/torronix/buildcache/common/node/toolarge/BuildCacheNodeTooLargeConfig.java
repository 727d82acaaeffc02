/*
 * Configuration read from /tooLarge that holds a single consume threshold, built through the
 * generated BuildCacheNodeTooLargeConfigImpl and its Builder.
 */
package com.torronix.buildcache.common.node.toolarge;

import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.buildcachenode.ConfigBuilder;
import com.torronix.enterprise.buildcachenode.ConfigLocation;
import com.torronix.enterprise.buildcachenode.ConfigMarker;
import com.torronix.enterprise.java.storage.StorageSize;
import com.torronix.obfuscation.KeepNameAndProperties;

@ConfigMarker
@KeepNameAndProperties
@ConfigLocation("/tooLarge")
public interface BuildCacheNodeTooLargeConfig extends Buildable<BuildCacheNodeTooLargeConfig, BuildCacheNodeTooLargeConfigImpl, BuildCacheNodeTooLargeConfigImpl.Builder> {
    /**
     * Used whenever the configuration leaves the threshold unset; both the builder and the JSON
     * path fall back to this value of StorageSize.create(1).
     */
    default StorageSize getConsumeThreshold() {
        return StorageSize.create(1);
    }

    interface TooLargeConfigBuilder extends ConfigBuilder<BuildCacheNodeTooLargeConfig, BuildCacheNodeTooLargeConfigImpl.Builder> {

    }
}
