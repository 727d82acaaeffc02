/*
 * Store entry backed by a file. Its hash defaults to the key's own getKey() string, and removal
 * and presence checks return promises.
 */
package com.torronix.enterprise.ratpack.filestore.framework.backing.filesystembacking;

import com.torronix.enterprise.ratpack.filestore.api.FileStoreContent;

import java.nio.file.Path;

import ratpack.exec.Promise;

public interface FileSystemEntry extends FileStoreContent {

    Path getFile();

    Promise<Boolean> removeFromStore();
    Promise<Boolean> isInStore();

    @Override
    default String getHash() {
        return getKey().getKey();
    }
}
