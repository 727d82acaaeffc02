/*
 * Immutable value holding the cache's on-disk layout version; ofDefault gives version 2, which
 * FileCache writes whenever the stored value differs.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.filecache;

import org.immutables.value.Value;

@Value.Immutable
interface CacheProperties {

    int DEFAULT_LAYOUT_VERSION = 2;

    static CacheProperties ofDefault() {
        return of(DEFAULT_LAYOUT_VERSION);
    }

    static CacheProperties of(int layoutVersion) {
        return ImmutableCacheProperties.of(layoutVersion);
    }

    int getLayoutVersion();

}
