/*
 * Cache contract that CachingFileStore reads through: find resolves asynchronously to empty on a
 * miss, and store returns the content callers read instead.
 */
package com.torronix.enterprise.ratpack.filestore.core.cache;

import com.torronix.enterprise.ratpack.filestore.api.FileStoreContent;
import com.torronix.enterprise.ratpack.filestore.api.StoreKey;

import java.util.Optional;

import ratpack.exec.Operation;
import ratpack.exec.Promise;

public interface FileStoreEntryCache {
    Promise<Optional<FileStoreContent>> find(StoreKey key);
    Operation evict(StoreKey key);
    boolean isCacheable(FileStoreContent fileStoreContent);
    FileStoreContent store(FileStoreContent fileStoreContent);
    FileStoreContent touch(FileStoreContent entry);
}
