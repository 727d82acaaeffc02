/*
 * Advanced settings for the background processor, overriding the base memory defaults with a heap
 * of 3584 and an off-heap of 1024. Its Builder shares the AdvancedAppBase setters and the
 * generated ConfigBuilder.
 */
package com.torronix.enterprise.config.model.model;

import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.buildcachenode.ConfigBuilder;
import com.torronix.enterprise.buildcachenode.ApiDto;
import com.torronix.obfuscation.Keep;

@Keep
@ApiDto
public interface AdvancedAppBackgroundProcessor
    extends
    AdvancedAppBase,
    Buildable<AdvancedAppBackgroundProcessor, ImmutableAdvancedAppBackgroundProcessor, ImmutableAdvancedAppBackgroundProcessor.Builder>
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
        AdvancedAppBaseBuilder<AdvancedAppBackgroundProcessor, Builder>,
        ConfigBuilder<AdvancedAppBackgroundProcessor, ImmutableAdvancedAppBackgroundProcessor.Builder>
    {
    }
}
