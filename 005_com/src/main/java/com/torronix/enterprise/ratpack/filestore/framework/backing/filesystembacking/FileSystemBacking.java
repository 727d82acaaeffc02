/*
 * Implements StoreBacking on the local filesystem. Listing goes to BucketLister, and removal and
 * membership checks go to the entries themselves. read streams the reader's content into the key's
 * artifact path and turns it into an entry through StoreEntryFactory. Size reporting returns the
 * free space on the store's file store.
 */
package com.torronix.enterprise.ratpack.filestore.framework.backing.filesystembacking;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.enterprise.buildcachenode.StoreBacking;
import com.torronix.enterprise.java.storage.StorageSize;
import com.torronix.enterprise.ratpack.filestore.api.StoreEntry;
import com.torronix.enterprise.ratpack.filestore.api.StoreKey;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.exec.Blocking;
import ratpack.exec.Promise;

@Singleton
class FileSystemBacking implements StoreBacking<FileSystemEntry> {
    private static final Logger LOG = LoggerFactory.getLogger(FileSystemBacking.class);

    /**
     * Package-visible so other classes in this package can reach the same layout.
     */
    final FileStoreLayout layout;

    private final BucketLister lister;
    private final StoreEntryFactory entryFactory;

    @Inject
    public FileSystemBacking(FileStoreLayout fsLayout, BucketLister lister, StoreEntryFactory entryFactory) {
        this.layout = fsLayout;
        this.lister = lister;
        this.entryFactory = entryFactory;
    }

    @Override
    public Promise<List<FileSystemEntry>> listEntries() {
        return lister.listEntries();
    }

    @Override
    public Promise<FileSystemEntry> read(StoreKey storeKey, StoreEntry.StoreEntryContent reader) {
        Path entryFile = layout.artifactPath(storeKey);
        return readEntry(storeKey, reader, entryFile);
    }

    @Override
    public Promise<Boolean> remove(FileSystemEntry entry) {
        return entry.removeFromStore();
    }

    @Override
    public Promise<Boolean> contains(FileSystemEntry entry) {
        return entry.isInStore();
    }

    private Promise<FileSystemEntry> readEntry(StoreKey storeKey, StoreEntry.StoreEntryContent reader, Path entryFile) {
        // On success the new entry records the reader's size and hash. On failure the error is
        // logged, the possibly partial file is deleted on a blocking thread, and the original
        // error is raised again; if the delete itself fails, its error is the one returned.
        return reader.writeTo(entryFile)
                .map(() -> entryFactory.createStored(storeKey, reader.size(), storeKey.getKey(), reader.hash()))
                .flatMapError(e -> {
                    LOG.error("error storing {}", storeKey, e);
                    // Remove the partially written file, then propagate the original failure
                    return Blocking.get(() -> Files.deleteIfExists(entryFile))
                            .flatMap(deleted -> Promise.<FileSystemEntry>error(e));
                });
    }

    @Override
    public Promise<StorageSize> measureSize() {
        // This is the usable free space from FileStoreLayout, not the bytes held by entries.
        return layout.storageSize();
    }

    @Override
    public String describe() {
        return "filesystem";
    }
}
