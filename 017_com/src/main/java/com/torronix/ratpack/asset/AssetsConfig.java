/*
 * Supplies settings bound from the "/assets" config path, each with a fallback used when it is not
 * set: a directory name, a path segment and a caching flag. Instances are built through the
 * immutable builder type that the interface extends.
 */
package com.torronix.ratpack.asset;

import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.ConfigPath;
import com.torronix.enterprise.edgenode.ImmutableAssetsConfig;
import com.torronix.enterprise.edgenode.JsonImmutableStyle;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.obfuscation.KeepName;
import com.torronix.obfuscation.KeepProperties;

@KeepName
@KeepProperties
@JsonImmutableStyle
@ConfigPath("/assets")
public interface AssetsConfig extends BuildableValue<AssetsConfig, ImmutableAssetsConfig, ImmutableAssetsConfig.ImmutableAssetsConfigBuilder> {
    default String getAssetsDirectoryName() {
        return "gradle-assets";
    }

    default String getPathSegment() {
        return "assets";
    }

    /**
     * Caching stays off unless configuration turns it on.
     */
    default boolean isCachingEnabled() {
        return false;
    }

    interface AssetsConfigBuilder extends ValueBuilder<AssetsConfig, ImmutableAssetsConfig.ImmutableAssetsConfigBuilder> {

    }
}
