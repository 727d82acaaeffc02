/*
 * Variant of the app settings with a heap of 3584, an off-heap of 1024 and the inherited params.
 * It has no scan payload cache setting and is bound to the generated ImmutableAdvancedApp2.
 */
package com.torronix.enterprise.config.model.model;

import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.buildcachenode.ConfigBuilder;
import com.torronix.enterprise.buildcachenode.ApiDto;
import com.torronix.obfuscation.Keep;

@Keep
@ApiDto
public interface AdvancedApp_1
    extends
    AdvancedAppBase,
    Buildable<AdvancedApp_1, ImmutableAdvancedApp2, ImmutableAdvancedApp2.Builder>
{

    @Override
    default int getHeapMemory() {
        // 3584 = 3.5 × 1024, which passes the base @Min(100) check.
        return 3584;
    }

    @Override
    default int getOffHeapMemory() {
        return 1024;
    }

    interface Builder
        extends
        AdvancedAppBaseBuilder<AdvancedApp_1, AdvancedApp_1.Builder>,
        ConfigBuilder<AdvancedApp_1, ImmutableAdvancedApp2.Builder>
    {

    }
}
