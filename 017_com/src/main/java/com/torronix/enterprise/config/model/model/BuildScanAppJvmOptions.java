/*
 * Supplies JVM memory defaults for the build scan application by overriding the two AppJvmOptions
 * memory getters. The nested Builder combines the shared AppJvmOptions builder contract with the
 * BuildScanAppJvmOptionsValue builder.
 */
package com.torronix.enterprise.config.model.model;

import com.torronix.enterprise.edgenode.BuildScanAppJvmOptionsValue;
import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.enterprise.edgenode.ImmutableStyle;
import com.torronix.obfuscation.Keep;

@Keep
@ImmutableStyle
public interface BuildScanAppJvmOptions extends AppJvmOptions, BuildableValue<BuildScanAppJvmOptions, BuildScanAppJvmOptionsValue, BuildScanAppJvmOptionsValue.Builder> {
    /**
     * Overrides the inherited default with 3072, three times the 1024 heap default given to the
     * other JVM option types here.
     */
    @Override
    default int getHeapMemory() {
        return 3072;
    }

    /**
     * The off-heap default of 768 matches the other JVM option types in this package.
     */
    @Override
    default int getOffHeapMemory() {
        return 768;
    }

    interface Builder extends AppJvmOptions.Builder<BuildScanAppJvmOptions, BuildScanAppJvmOptions.Builder>, ValueBuilder<BuildScanAppJvmOptions, BuildScanAppJvmOptionsValue.Builder> {
    }
}
