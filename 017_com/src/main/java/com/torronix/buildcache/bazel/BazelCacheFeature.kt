/*
 * Declares a configurable feature whose configuration type is BazelCacheConfig.
 */
package com.torronix.buildcache.bazel

import com.torronix.enterprise.edgenode.ConfigurableFeature
import com.torronix.obfuscation.KeepName

@KeepName
interface BazelCacheFeature : ConfigurableFeature<BazelCacheConfig>
