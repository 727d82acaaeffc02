/*
 * Callbacks keyed by StoreKey that report an entry's new name, size, flag or access, or a whole
 * entry with its size and promote choice.
 */
package com.torronix.enterprise.buildcachenode;

import com.torronix.enterprise.ratpack.filestore.api.StoreKey;

/**
 * A listener for events on the cache
 */
public interface CacheEntryListener {

    void recordName(StoreKey put, String newName);

    void recordSize(StoreKey put, long newSize, String newName);

    void recordSizeAndFlag(StoreKey put, long newSize, String newName, boolean newFlag);

    void recordAccess(StoreKey get, String name);

    void recordEntry(StoreKey put, String name, long size, boolean promote);
}
