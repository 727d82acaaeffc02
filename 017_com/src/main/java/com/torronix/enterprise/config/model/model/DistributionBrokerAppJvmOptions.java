/*
 * JVM memory defaults for the distribution broker application, set by overriding the two
 * AppJvmOptions memory getters. The Builder combines the AppJvmOptions builder contract with the
 * DistributionBrokerAppJvmOptionsValue builder.
 */
package com.torronix.enterprise.config.model.model;

import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.DistributionBrokerAppJvmOptionsValue;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.enterprise.edgenode.ImmutableStyle;
import com.torronix.obfuscation.Keep;

@Keep
@ImmutableStyle
public interface DistributionBrokerAppJvmOptions
    extends AppJvmOptions,
            BuildableValue<DistributionBrokerAppJvmOptions, DistributionBrokerAppJvmOptionsValue, DistributionBrokerAppJvmOptionsValue.Builder> {
    /**
     * A heap default of 1024 with 768 off heap, the same pair used for the built-in build cache
     * node.
     */
    @Override
    default int getHeapMemory() {
        return 1024;
    }

    @Override
    default int getOffHeapMemory() {
        return 768;
    }

    interface Builder extends AppJvmOptions.Builder<DistributionBrokerAppJvmOptions, DistributionBrokerAppJvmOptions.Builder>,
                              ValueBuilder<DistributionBrokerAppJvmOptions, DistributionBrokerAppJvmOptionsValue.Builder> {
    }
}
