/*
 * Declares a settings value that carries a single int version. The Buildable and ConfigBuilder
 * supertypes tie it to its generated ImmutableCacheSettings and that type's builder.
 */
package com.torronix.buildcache.rpc.controller2node;

import com.torronix.enterprise.buildcachenode.ApiDto;
import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.buildcachenode.ConfigBuilder;

@ApiDto
public interface CacheSettings extends Buildable<CacheSettings, ImmutableCacheSettings, ImmutableCacheSettings.Builder> {

    int version();

    interface Builder extends ConfigBuilder<CacheSettings, ImmutableCacheSettings.Builder> {
    }
}
