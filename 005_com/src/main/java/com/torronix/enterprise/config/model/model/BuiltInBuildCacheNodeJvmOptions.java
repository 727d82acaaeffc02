/*
 * Sets the built-in build cache node's JVM defaults to 1024 heap and 768 off-heap, both
 * overridable through the AppJvmOptions builder.
 */
package com.torronix.enterprise.config.model.model;

import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.buildcachenode.ConfigBuilder;
import com.torronix.enterprise.buildcachenode.ConfigMarker;
import com.torronix.obfuscation.Keep;

@Keep
@ConfigMarker
public interface BuiltInBuildCacheNodeJvmOptions extends Buildable<BuiltInBuildCacheNodeJvmOptions, ImmutableBuiltInBuildCacheNodeJvmOptions, ImmutableBuiltInBuildCacheNodeJvmOptions.BuiltInBuildCacheNodeJvmOptionsBuilder>, AppJvmOptions {
    @Override
    default int getHeapMemory() {
        return 1024;
    }
    @Override
    default int getOffHeapMemory() {
        return 768;
    }

    /**
     * Mixes in AppJvmOptions.Builder parameterized on this type, so chained memory setters keep
     * returning this builder.
     */
    interface Builder extends ConfigBuilder<BuiltInBuildCacheNodeJvmOptions, ImmutableBuiltInBuildCacheNodeJvmOptions.BuiltInBuildCacheNodeJvmOptionsBuilder>,
            AppJvmOptions.Builder<BuiltInBuildCacheNodeJvmOptions, BuiltInBuildCacheNodeJvmOptions.Builder> {}
}
