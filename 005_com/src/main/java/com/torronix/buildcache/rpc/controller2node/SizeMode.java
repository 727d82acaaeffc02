/*
 * Sizing modes for TargetCacheSize: FIXED carries a size, while MAX_AVAILABLE is built with a null
 * size.
 */
package com.torronix.buildcache.rpc.controller2node;

public enum SizeMode {
    FIXED,
    MAX_AVAILABLE
}
