/*
 * Callback that receives each cache event together with a timestamp and a long sequence ID.
 */
package com.torronix.enterprise.buildcachenode;

import java.time.Instant;

import com.torronix.buildcache.rpc.cacheeventdescriptor.CacheEvent;

public interface CacheEventListener {
    void onEvent(Instant timestamp, long sequenceId, CacheEvent event);
}
