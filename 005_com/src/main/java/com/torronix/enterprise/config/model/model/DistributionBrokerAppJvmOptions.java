/*
 * Gives the distribution broker application's JVM options defaults of 1024 for heap and 768 for
 * off-heap.
 */
package com.torronix.enterprise.config.model.model;

import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.buildcachenode.ConfigBuilder;
import com.torronix.enterprise.buildcachenode.ConfigMarker;
import com.torronix.obfuscation.Keep;

@Keep
@ConfigMarker
public interface DistributionBrokerAppJvmOptions extends Buildable<DistributionBrokerAppJvmOptions, ImmutableDistributionBrokerAppJvmOptions, ImmutableDistributionBrokerAppJvmOptions.Builder>, AppJvmOptions {
    @Override
    default int getHeapMemory() {
        return 1024;
    }
    @Override
    default int getOffHeapMemory() {
        return 768;
    }

    /**
     * This builder shares the AppJvmOptions setters, typed so that chaining returns this builder.
     */
    interface Builder extends ConfigBuilder<DistributionBrokerAppJvmOptions, ImmutableDistributionBrokerAppJvmOptions.Builder>,
            AppJvmOptions.Builder<DistributionBrokerAppJvmOptions, DistributionBrokerAppJvmOptions.Builder> {}
}
