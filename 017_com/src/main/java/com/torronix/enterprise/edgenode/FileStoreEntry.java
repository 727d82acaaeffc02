package com.torronix.enterprise.edgenode;

import java.nio.file.Path;

import ratpack.exec.Promise;

interface FileStoreEntry extends StoreEntry {

    Path getPath();

    /**
     * Does this entry already exist?
     */
    Promise<Boolean> isStored();

    /**
     * Does this entry exist, but its metadata is not known?
     */
    Promise<Boolean> isPending();

    @Override
    default String getChecksum() {
        // The checksum is the trusted dot prefix for the key followed by the full key.
        return StorePaths.getTrustedDotPrefix(getKey()) + getKey().getFullKey();
    }
}
