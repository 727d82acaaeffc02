/*
 * JVM memory defaults for the built-in build cache node, set by overriding the two AppJvmOptions
 * memory getters. Its Builder combines the AppJvmOptions builder contract with the
 * BuiltInBuildCacheNodeJvmOptionsValue builder.
 */
package com.torronix.enterprise.config.model.model;

import com.torronix.enterprise.edgenode.BuiltInBuildCacheNodeJvmOptionsValue;
import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.enterprise.edgenode.ImmutableStyle;
import com.torronix.obfuscation.Keep;

@Keep
@ImmutableStyle
public interface BuiltInBuildCacheNodeJvmOptions
    extends AppJvmOptions,
            BuildableValue<BuiltInBuildCacheNodeJvmOptions, BuiltInBuildCacheNodeJvmOptionsValue, BuiltInBuildCacheNodeJvmOptionsValue.Builder>
{
    /**
     * The heap default of 1024 is a third of the 3072 given to the build scan application.
     */
    @Override
    default int getHeapMemory() {
        return 1024;
    }

    /**
     * The off-heap default of 768 is the same as for the other JVM option types here.
     */
    @Override
    default int getOffHeapMemory() {
        return 768;
    }

    interface Builder extends AppJvmOptions.Builder<BuiltInBuildCacheNodeJvmOptions, BuiltInBuildCacheNodeJvmOptions.Builder>,
                              ValueBuilder<BuiltInBuildCacheNodeJvmOptions, BuiltInBuildCacheNodeJvmOptionsValue.Builder> {
    }
}
