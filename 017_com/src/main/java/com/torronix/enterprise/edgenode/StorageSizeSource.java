package com.torronix.enterprise.edgenode;

import com.torronix.enterprise.java.storage.StorageSize;

/**
 * One contributor to the storage the Edge uses, collected as a set ({@link CacheUsage}).
 */
public interface StorageSizeSource {

    StorageSize size();
}
