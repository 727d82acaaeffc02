package com.torronix.buildcache.rpc.controller2node;

import com.torronix.enterprise.buildcachenode.Nullable2;
import com.torronix.enterprise.edgenode.TargetCacheSize2;

/**
 * A settings request builder's setter of the target cache size.
 */
public interface SpecFactory<B> {

    Object targetCacheSize(@Nullable2 TargetCacheSize2 targetCacheSize);
}
