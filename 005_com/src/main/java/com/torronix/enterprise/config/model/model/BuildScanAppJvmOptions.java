/*
 * Gives the build scan application's JVM options a larger heap default of 3072 with 768 off-heap.
 * Everything else is inherited from AppJvmOptions.
 */
package com.torronix.enterprise.config.model.model;

import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.buildcachenode.ConfigBuilder;
import com.torronix.enterprise.buildcachenode.ConfigMarker;
import com.torronix.obfuscation.Keep;

@Keep
@ConfigMarker
public interface BuildScanAppJvmOptions extends Buildable<BuildScanAppJvmOptions, ImmutableBuildScanAppJvmOptions, ImmutableBuildScanAppJvmOptions.ImmutableBuildScanAppJvmOptionsBuilder>, AppJvmOptions {
    @Override
    default int getHeapMemory() { return 3072; }

    @Override
    default int getOffHeapMemory() { return 768; }

    /**
     * Combines both builder contracts so that JVM option setters and config building work on one
     * builder type.
     */
    interface Builder extends ConfigBuilder<BuildScanAppJvmOptions, ImmutableBuildScanAppJvmOptions.ImmutableBuildScanAppJvmOptionsBuilder>,
            AppJvmOptions.Builder<BuildScanAppJvmOptions, BuildScanAppJvmOptions.Builder> {}
}
