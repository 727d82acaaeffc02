package com.torronix.buildcache.bazel

import com.torronix.obfuscation.KeepName
import com.torronix.ratpack.feature.ConfigurableFeature

/**
 * Binds BazelCacheConfig to the feature so its settings are loaded through ConfigurableFeature.
 */
@KeepName
interface BazelCacheFeature : ConfigurableFeature<BazelCacheConfig>
