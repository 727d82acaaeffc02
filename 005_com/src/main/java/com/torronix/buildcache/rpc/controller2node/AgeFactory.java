package com.torronix.buildcache.rpc.controller2node;

import com.torronix.enterprise.buildcachenode.Nullable2;
import com.torronix.enterprise.edgenode.EntryAge;

/**
 * A settings request builder's setter of the maximum entry age.
 */
public interface AgeFactory<B> {

    Object maxEntryAge(@Nullable2 EntryAge maxEntryAge);
}
