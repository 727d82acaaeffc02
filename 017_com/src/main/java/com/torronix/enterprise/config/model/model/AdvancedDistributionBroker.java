/*
 * Advanced settings for the distribution broker, with a heap of 1024 and an off-heap of 768. It is
 * bound to the generated ImmutableAdvancedDistributionBroker, whose builder type is named
 * DistributionBrokerBuilder.
 */
package com.torronix.enterprise.config.model.model;

import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.buildcachenode.ConfigBuilder;
import com.torronix.enterprise.buildcachenode.ApiDto;
import com.torronix.obfuscation.Keep;

@Keep
@ApiDto
public interface AdvancedDistributionBroker
    extends
    AdvancedAppBase,
    Buildable<AdvancedDistributionBroker, ImmutableAdvancedDistributionBroker, ImmutableAdvancedDistributionBroker.DistributionBrokerBuilder>
{

    @Override
    default int getHeapMemory() {
        return 1024;
    }

    @Override
    default int getOffHeapMemory() {
        // 768 = 0.75 × 1024, which passes the base @Min(100) check.
        return 768;
    }

    interface Builder
        extends
        AdvancedAppBaseBuilder<AdvancedDistributionBroker, Builder>,
        ConfigBuilder<AdvancedDistributionBroker, ImmutableAdvancedDistributionBroker.DistributionBrokerBuilder>
    {

    }
}
