/*
 * Stores entries on the filesystem. Listing is delegated to EntryLister. A write streams content
 * to the key's artifact path and builds a written entry from the content length and metadata. If
 * the write fails, the file is deleted and the error is raised again. Size reports the usable disk
 * space.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.enterprise.java.storage.StorageSize;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.exec.Blocking;
import ratpack.exec.Promise;

@Singleton
class FileSystemBacking implements BackingStore<FileStoreEntry> {

    private static final Logger log = LoggerFactory.getLogger(FileSystemBacking.class);

    final FileStoreDir dir;
    private final EntryLister entryLister;
    private final EntryFactory entryFactory;

    @Inject
    public FileSystemBacking(
        FileStoreDir dir,
        EntryLister entryLister,
        EntryFactory entryFactory
    ) {
        this.dir = dir;
        this.entryLister = entryLister;
        this.entryFactory = entryFactory;
    }

    @Override
    public Promise<List<FileStoreEntry>> list() {
        return entryLister.listEntries();
    }

    @Override
    public Promise<FileStoreEntry> read(StoreKey storeKey, EntryHandle.Content reader) {
        // artifactPath throws IllegalArgumentException for keys that resolve outside their
        // partition, before any content is written.
        return storeToFile(storeKey, reader, dir.artifactPath(storeKey));
    }

    @Override
    public Promise<Boolean> delete(FileStoreEntry entry) {
        // The entry removes its file (the backing's remove); evict answers whether the file is still
        // there (the catalog-backed store reads it as "content still exists in backing").
        return entry.isStored();
    }

    @Override
    public Promise<Boolean> evict(FileStoreEntry entry) {
        return entry.isPending();
    }

    private Promise<FileStoreEntry> storeToFile(StoreKey storeKey, EntryHandle.Content reader, Path entryFile) {
        return reader
            .writeTo(entryFile)
            .map(() -> entryFactory.createWrittenEntry(
                storeKey,
                reader.getContentLength(),
                storeKey.getFullKey(),
                reader.getMetadata()
            ))
            .flatMapError(err -> {
                log.error("error storing {}", storeKey, err);
                // The deleteIfExists result is ignored and the original error is emitted again; if
                // the deletion itself fails, its error takes the place of the original.
                return Blocking
                    .get(() -> Files.deleteIfExists(entryFile))
                    .flatMap(deleted -> Promise.<FileStoreEntry>error(err));
            });
    }

    @Override
    public Promise<StorageSize> getSize() {
        // Free space on the file store that holds the root, not the bytes used by entries.
        return dir.usableSpace();
    }

    @Override
    public String getDescription() {
        return "filesystem";
    }
}
