/*
 * Advanced settings for the built-in build cache node, overriding the base memory defaults with a
 * heap of 1024 and an off-heap of 768. Its Builder shares the AdvancedAppBase setters and the
 * generated ConfigBuilder.
 */
package com.torronix.enterprise.config.model.model;

import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.buildcachenode.ConfigBuilder;
import com.torronix.enterprise.buildcachenode.ApiDto;
import com.torronix.obfuscation.Keep;

@Keep
@ApiDto
public interface AdvancedBuiltInBuildCacheNode
    extends
    AdvancedAppBase,
    Buildable<AdvancedBuiltInBuildCacheNode, ImmutableAdvancedBuiltInBuildCacheNode, ImmutableAdvancedBuiltInBuildCacheNode.Builder>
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
        AdvancedAppBaseBuilder<AdvancedBuiltInBuildCacheNode, Builder>,
        ConfigBuilder<AdvancedBuiltInBuildCacheNode, ImmutableAdvancedBuiltInBuildCacheNode.Builder>
    {
    }
}
