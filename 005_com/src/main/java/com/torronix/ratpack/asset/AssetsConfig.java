/*
 * Configuration for asset serving, bound at the "/assets" location. When a value is not set,
 * assets are read from "gradle-assets", served under "assets", and unknown asset paths are
 * rejected.
 */
package com.torronix.ratpack.asset;

import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.buildcachenode.ConfigBuilder;
import com.torronix.enterprise.buildcachenode.ConfigLocation;
import com.torronix.enterprise.buildcachenode.ConfigMarker;
import com.torronix.enterprise.edgenode.ConfigPath;
import com.torronix.obfuscation.KeepName;
import com.torronix.obfuscation.KeepProperties;

@KeepName
@KeepProperties
@ConfigMarker
@ConfigLocation("/assets")
@ConfigPath("/assets")
public interface AssetsConfig extends Buildable<AssetsConfig, ImmutableAssetsConfig, ImmutableAssetsConfig.ImmutableAssetsConfigBuilder> {

    interface AssetsConfigBuilder extends ConfigBuilder<AssetsConfig, ImmutableAssetsConfig.ImmutableAssetsConfigBuilder> {
    }

    /**
     * Where the assets are located.
     */
    default String getResourcePath() {
        return "gradle-assets";
    }

    /**
     * The path under which to serve assets
     */
    default String getAppPath() {
        return "assets";
    }

    /**
     * When true, the manifest falls back to adding the request prefix to unknown asset paths
     * instead of throwing from toUrl.
     */
    default boolean isAllowUnknownAssets() {
        return false;
    }
}
