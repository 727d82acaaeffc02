/*
 * Whether an event added an entry to the cache or removed one.
 */
package com.torronix.buildcache.rpc.cacheeventdescriptor;

public enum ChangeType {
    ADDED,
    REMOVED
}
