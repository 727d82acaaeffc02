/*
 * Configures the base cache module with the cache set returned by defaultCaches() and is bound as
 * a singleton.
 */
package com.torronix.maven.common.cache;

import com.google.inject.Singleton;

@Singleton
public class DefaultCacheModule extends BaseCacheModule {

    public DefaultCacheModule() {
        super(defaultCaches());
    }
}
