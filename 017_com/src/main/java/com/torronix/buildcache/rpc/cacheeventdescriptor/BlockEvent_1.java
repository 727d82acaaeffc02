/*
 * Immutable cache event carrying a key, a client, the operation (STORE or SERVE) and a list of
 * rule ids.
 */
package com.torronix.buildcache.rpc.cacheeventdescriptor;

import com.torronix.buildcache.rpc.cacheeventdescriptor.CacheEvent;
import com.torronix.obfuscation.KeepName;
import com.torronix.obfuscation.KeepProperties;

import java.util.List;

@KeepName
@KeepProperties
public final class BlockEvent_1
implements CacheEvent {
    public final String key;
    public final String client;
    public final Operation2 operation;
    public final List<String> ruleIds;

    public BlockEvent_1(String key, String client, Operation2 operation, List<String> ruleIds) {
        this.key = key;
        this.client = client;
        this.operation = operation;
        // List.copyOf takes an unmodifiable copy, so later changes to the caller's list don't show
        // here; a null list or null element throws NullPointerException.
        this.ruleIds = List.copyOf(ruleIds);
    }

    public enum Operation2 {
        STORE,
        SERVE;

    }
}
