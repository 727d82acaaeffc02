package com.torronix.buildcache.rpc.controller2node;

import com.torronix.enterprise.buildcachenode.Nullable2;

/**
 * A settings request builder's setter of the maximum artifact size.
 */
public interface LongArgDecorator<B> {

    Object maxArtifactSize(@Nullable2 Long maxArtifactSize);
}
