/*
 * Declares a named feature whose configuration type is BuiltInBuildCacheNodeConfig.
 */
package com.torronix.buildcache.node.builtin;

import com.torronix.obfuscation.KeepName;
import com.torronix.ratpack.feature.ConfiguredFeature;

@KeepName
public interface BuiltInBuildCacheNodeFeature extends ConfiguredFeature<BuiltInBuildCacheNodeConfig> {
}
