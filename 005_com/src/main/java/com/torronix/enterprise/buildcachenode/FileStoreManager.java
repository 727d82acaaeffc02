/*
 * Defines what a file store manager offers: usage and storage state queries, replacing and reading
 * the configuration, building or launching an eviction sweep, and removing a single entry by key.
 */
package com.torronix.enterprise.buildcachenode;

import ratpack.exec.Operation;
import ratpack.exec.Promise;

import com.torronix.enterprise.ratpack.filestore.api.RemovalResult;
import com.torronix.enterprise.ratpack.filestore.api.StoreKey;
import com.torronix.enterprise.ratpack.filestore.api.UsedSize;

public interface FileStoreManager {
    UsedSize getUsage();

    FileStoreStorageState getStorageState();

    void setConfig(FileStoreManagerConfig config);

    FileStoreManagerConfig getConfig();

    Operation evictionOperation();

    void startPurge();

    Promise<RemovalResult> removeEntry(StoreKey key);

}
