package com.torronix.enterprise.config.model.model;

import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.ImmutableAdvancedBuildCacheNode;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.enterprise.edgenode.ValueType;
import com.torronix.obfuscation.Keep;

@Keep
@ValueType
public interface AdvancedBuiltInBuildCacheNode
    extends
    AdvancedAppBase,
    BuildableValue<AdvancedBuiltInBuildCacheNode, ImmutableAdvancedBuildCacheNode, ImmutableAdvancedBuildCacheNode.Builder>
{

    @Override
    default int getHeapMemory() {
        return 1024;
    }

    @Override
    default int getOffHeapMemory() {
        return 768;
    }

    interface AdvancedBuiltInBuildCacheNodeBuilder
        extends
        AdvancedAppBaseBuilder<AdvancedBuiltInBuildCacheNode, AdvancedBuiltInBuildCacheNodeBuilder>,
        ValueBuilder<AdvancedBuiltInBuildCacheNode, ImmutableAdvancedBuildCacheNode.Builder>
    {
    }
}
