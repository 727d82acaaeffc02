/*
 * Immutable configuration read from the /tooLarge path, with a generated implementation and
 * builder. Its single accessor, consumeThreshold, returns one gibibyte.
 */
package com.torronix.buildcache.common.node.toolarge;

import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.ConfigPath;
import com.torronix.enterprise.edgenode.JsonImmutableStyle;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.enterprise.java.storage.StorageSize;
import com.torronix.obfuscation.KeepNameAndProperties;

import org.immutables.value.Value;

@JsonImmutableStyle
@KeepNameAndProperties
@ConfigPath("/tooLarge")
@Value.Immutable
@Value.Style(typeImmutable = "ImmutableBuildCacheNodeTooLargeConfig", typeBuilder = "Builder", typeInnerBuilder = "Builder")
public interface BuildCacheNodeTooLargeConfig extends BuildableValue<BuildCacheNodeTooLargeConfig, ImmutableBuildCacheNodeTooLargeConfig, ImmutableBuildCacheNodeTooLargeConfig.Builder> {

    default StorageSize consumeThreshold() {
        return StorageSize.ofGibibytes(1);
    }

    /**
     * Binds the generated builder to the shared ValueBuilder contract so it can be created and
     * filled like other buildable configuration values.
     */
    interface Builder extends ValueBuilder<BuildCacheNodeTooLargeConfig, ImmutableBuildCacheNodeTooLargeConfig.Builder> {}
}
