/*
 * Shared string constants for cache keys; it cannot be instantiated.
 */
package com.torronix.enterprise.edgenode;

public final class CacheKeys {

    public static final String storeEntriesKey = "storeEntries";
    public static final String bytesKey = "bytes";


    private CacheKeys() {
    }
    
}
