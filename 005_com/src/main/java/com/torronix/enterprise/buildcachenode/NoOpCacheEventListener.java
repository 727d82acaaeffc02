package com.torronix.enterprise.buildcachenode;

import com.torronix.buildcache.rpc.cacheeventdescriptor.CacheEvent;

import java.time.Instant;

/**
 * The listener when cache events are not published: events are dropped.
 */
public final class NoOpCacheEventListener implements CacheEventListener {

    @Override
    public void onEvent(Instant timestamp, long sequenceId, CacheEvent event) {
    }
}
