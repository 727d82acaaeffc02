/*
 * Marker feature type binding ConfigFeature to BuiltInBuildCacheNodeConfig; it adds no members.
 */
package com.torronix.buildcache.common.node.builtin;

import com.torronix.obfuscation.KeepName;
import com.torronix.ratpack.feature.ConfigFeature;

@KeepName
public interface BuiltInBuildCacheNodeFeature extends ConfigFeature<BuiltInBuildCacheNodeConfig> {
}
