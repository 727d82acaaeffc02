package com.torronix.enterprise.config.model.model;

import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.ImmutableAdvancedAppBackgroundProcessor;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.enterprise.edgenode.ValueType;
import com.torronix.obfuscation.Keep;

@Keep
@ValueType
public interface AdvancedAppBackgroundProcessor
    extends
    AdvancedAppBase,
    BuildableValue<AdvancedAppBackgroundProcessor, ImmutableAdvancedAppBackgroundProcessor, ImmutableAdvancedAppBackgroundProcessor.Builder>
{

    @Override
    default int getHeapMemory() {
        return 3584;
    }

    @Override
    default int getOffHeapMemory() {
        return 1024;
    }

    interface AdvancedAppBackgroundProcessorBuilder
        extends
        AdvancedAppBaseBuilder<AdvancedAppBackgroundProcessor, AdvancedAppBackgroundProcessorBuilder>,
        ValueBuilder<AdvancedAppBackgroundProcessor, ImmutableAdvancedAppBackgroundProcessor.Builder>
    {
    }
}
