package com.torronix.enterprise.config.model.model;

import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.ImmutableAdvancedApp2;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.enterprise.edgenode.ValueType;
import com.torronix.obfuscation.Keep;

/**
 * Same memory defaults as AdvancedAppBackgroundProcessor, 3584 heap and 1024 off-heap, and it has
 * no scan payload cache setting.
 */
@Keep
@ValueType
public interface AdvancedApp_1
    extends
    AdvancedAppBase,
    BuildableValue<AdvancedApp_1, ImmutableAdvancedApp2, ImmutableAdvancedApp2.Builder>
{

    @Override
    default int getHeapMemory() {
        return 3584;
    }

    @Override
    default int getOffHeapMemory() {
        return 1024;
    }

    interface AdvancedApp1Builder
        extends
        AdvancedAppBaseBuilder<AdvancedApp_1, AdvancedApp_1.AdvancedApp1Builder>,
        ValueBuilder<AdvancedApp_1, ImmutableAdvancedApp2.Builder>
    {

    }
}
