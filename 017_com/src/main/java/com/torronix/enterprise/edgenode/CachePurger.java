/*
 * Defines cache eviction: reading usage and storage budget, swapping configuration, running a full
 * or background purge, and evicting a single key.
 */
package com.torronix.enterprise.edgenode;

import ratpack.exec.Operation;
import ratpack.exec.Promise;

public interface CachePurger {

    UsedSizeSnapshot getStatistics();

    StorageBudget getStorageState();

    void configure(FileStoreManagerConfig config);

    FileStoreManagerConfig getConfig();

    Operation createPurgeOperation();

    Promise<EntryRecord> evictEntry(StoreKey key);

    void startBackgroundPurge();

}
