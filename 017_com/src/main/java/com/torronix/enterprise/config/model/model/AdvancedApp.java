package com.torronix.enterprise.config.model.model;

import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.Description;
import com.torronix.enterprise.edgenode.ImmutableAdvancedApp;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.enterprise.edgenode.ValueType;
import com.torronix.obfuscation.Keep;

@Keep
@ValueType
public interface AdvancedApp
    extends
    AdvancedAppBase,
    BuildableValue<AdvancedApp, ImmutableAdvancedApp, ImmutableAdvancedApp.Builder>
{
    @Override
    default int getHeapMemory() {
        return 4608;
    }

    @Override
    default int getOffHeapMemory() {
        return 1024;
    }

    @Description("The amount of memory for the scan payload event stream cache")
    default int getScanPayloadCacheSize() {
        return 2048;
    }

    interface AdvancedAppBuilder
        extends
        AdvancedAppBaseBuilder<AdvancedApp, AdvancedApp.AdvancedAppBuilder>,
        ValueBuilder<AdvancedApp, ImmutableAdvancedApp.Builder>
    {
        /**
         * Needed here because the shared base builder has no setter for this setting.
         */
        AdvancedApp.AdvancedAppBuilder setScanPayloadCacheSize(int size);
    }
}
