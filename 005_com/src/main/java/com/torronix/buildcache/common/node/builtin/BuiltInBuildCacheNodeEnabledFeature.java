package com.torronix.buildcache.common.node.builtin;

import com.torronix.obfuscation.KeepName;
import com.torronix.ratpack.feature.Feature;

/**
 * Marker feature with no config of its own.
 */
@KeepName
public interface BuiltInBuildCacheNodeEnabledFeature extends Feature {
}
