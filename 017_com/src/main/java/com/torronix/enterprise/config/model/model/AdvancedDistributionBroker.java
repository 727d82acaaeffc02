package com.torronix.enterprise.config.model.model;

import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.ImmutableAdvancedDistributionBroker;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.enterprise.edgenode.ValueType;
import com.torronix.obfuscation.Keep;

@Keep
@ValueType
public interface AdvancedDistributionBroker
    extends
    AdvancedAppBase,
    BuildableValue<AdvancedDistributionBroker, ImmutableAdvancedDistributionBroker, ImmutableAdvancedDistributionBroker.Builder>
{

    @Override
    default int getHeapMemory() {
        return 1024;
    }

    @Override
    default int getOffHeapMemory() {
        return 768;
    }

    interface AdvancedDistributionBrokerBuilder
        extends
        AdvancedAppBaseBuilder<AdvancedDistributionBroker, AdvancedDistributionBrokerBuilder>,
        ValueBuilder<AdvancedDistributionBroker, ImmutableAdvancedDistributionBroker.Builder>
    {

    }
}
