package com.torronix.enterprise.edgenode;

import java.nio.file.Path;

import ratpack.exec.Promise;

interface FileStoreEntry extends StoreEntry {

    Path getPath();

    /**
     * Removes the entry's file; whether there was one (FileSystemBacking.delete, as 005's
     * removeFromStore).
     */
    Promise<Boolean> isStored();

    /**
     * Is the entry's file there (FileSystemBacking.evict and the lost-write reconciler, as 005's
     * isInStore)?
     */
    Promise<Boolean> isPending();

    @Override
    default String getChecksum() {
        // The checksum is the trusted dot prefix for the key followed by the full key.
        return StorePaths.getTrustedDotPrefix(getKey()) + getKey().getFullKey();
    }
}
