/*
 * Shared view of events that add or remove one cache entry, by key and project.
 */
package com.torronix.buildcache.rpc.cacheeventdescriptor;

import com.torronix.enterprise.buildcachenode.Nullable2;

public interface CacheEventDetails {

    String key();

    ChangeType type();

    @Nullable2 String projectId();
}
