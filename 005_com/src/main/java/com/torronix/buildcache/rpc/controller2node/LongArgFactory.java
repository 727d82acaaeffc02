package com.torronix.buildcache.rpc.controller2node;

import com.torronix.enterprise.buildcachenode.Nullable2;

/**
 * A settings request builder's setter of the free space buffer size.
 */
public interface LongArgFactory<B> {

    Object freeSpaceBufferSize(@Nullable2 Long freeSpaceBufferSize);
}
