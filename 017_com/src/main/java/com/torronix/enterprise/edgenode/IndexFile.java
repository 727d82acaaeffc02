/*
 * Pairs an index version with the file path that this version resolves to inside a cache
 * directory.
 */
package com.torronix.enterprise.edgenode;

import java.nio.file.Path;

class IndexFile {
    final IndexVersion version;
    final Path path;

    private IndexFile(IndexVersion version, Path path) {
        this.version = version;
        this.path = path;
    }

    static IndexFile of(IndexVersion version, Path cacheDirPath) {
        return new IndexFile(version, version.resolveFile(cacheDirPath));
    }
}
