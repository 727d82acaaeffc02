package com.torronix.buildcache.bazel

import com.torronix.obfuscation.KeepName
import com.torronix.enterprise.edgenode.Feature2

/**
 * Binds BazelCacheConfig to the feature so its settings are loaded through Feature2.
 */
@KeepName
interface BazelCacheFeature : Feature2<BazelCacheConfig>
