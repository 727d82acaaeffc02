/*
 * Gives the build cache application's JVM memory settings their own defaults of 1024 for heap and
 * 768 for off-heap, while taking the rest of the contract from AppJvmOptions.
 */
package com.torronix.enterprise.config.model.model;

import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.buildcachenode.ConfigBuilder;
import com.torronix.enterprise.buildcachenode.ConfigMarker;
import com.torronix.obfuscation.Keep;

@Keep
@ConfigMarker
public interface BuildCacheAppJvmOptions extends Buildable<BuildCacheAppJvmOptions, ImmutableBuildCacheAppJvmOptions, ImmutableBuildCacheAppJvmOptions.BuildCacheAppJvmOptionsBuilder>, AppJvmOptions {
    @Override
    default int getHeapMemory() {
        return 1024;
    }
    @Override
    default int getOffHeapMemory() {
        return 768;
    }

    /**
     * Joins the generic config builder with the AppJvmOptions builder, parameterized on this type,
     * so that the memory setters return this builder.
     */
    interface Builder extends ConfigBuilder<BuildCacheAppJvmOptions, ImmutableBuildCacheAppJvmOptions.BuildCacheAppJvmOptionsBuilder>,
            AppJvmOptions.Builder<BuildCacheAppJvmOptions, BuildCacheAppJvmOptions.Builder> {}
}
