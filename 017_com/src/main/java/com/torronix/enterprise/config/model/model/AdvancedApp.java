/*
 * Advanced settings for the main app: a heap of 4608, an off-heap of 1024 and a scan payload cache
 * size of 2048, plus the params inherited from AdvancedAppBase. Its Builder adds
 * setScanPayloadCacheSize to the shared base setters.
 */
package com.torronix.enterprise.config.model.model;

import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.buildcachenode.Description;
import com.torronix.enterprise.buildcachenode.ConfigBuilder;
import com.torronix.enterprise.buildcachenode.ApiDto;
import com.torronix.obfuscation.Keep;

@Keep
@ApiDto
public interface AdvancedApp
    extends
    AdvancedAppBase,
    Buildable<AdvancedApp, ImmutableAdvancedApp, ImmutableAdvancedApp.Builder>
{
    @Override
    default int getHeapMemory() {
        // 4608 = 4.5 × 1024; it is well above the @Min(100) declared on the base getter.
        return 4608;
    }

    @Override
    default int getOffHeapMemory() {
        return 1024;
    }

    @Description("The amount of memory for the scan payload event stream cache")
    default int getScanPayloadCacheSize() {
        // Declared here rather than in AdvancedAppBase, so only this component has it.
        return 2048;
    }

    interface Builder
        extends
        AdvancedAppBaseBuilder<AdvancedApp, AdvancedApp.Builder>,
        ConfigBuilder<AdvancedApp, ImmutableAdvancedApp.Builder>
    {
        /**
         * Returns AdvancedApp.Builder so calls can chain with the base setters.
         */
        AdvancedApp.Builder setScanPayloadCacheSize(int size);
    }
}
