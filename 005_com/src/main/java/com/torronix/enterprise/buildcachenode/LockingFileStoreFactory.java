/*
 * Supplies the StoreWrapper hook that wraps any FileStore in a LockingFileStore; wrapWithLock
 * returns the concrete type for callers that need it.
 */
package com.torronix.enterprise.buildcachenode;

import com.torronix.enterprise.ratpack.filestore.api.FileStore;
import com.torronix.enterprise.ratpack.filestore.api.StoreWrapper;

public class LockingFileStoreFactory implements StoreWrapper {

    public LockingFileStore wrapWithLock(FileStore fileStore) {
        return new LockingFileStore(fileStore);
    }

    @Override
    public FileStore wrap(FileStore fileStore) {
        return wrapWithLock(fileStore);
    }

}
