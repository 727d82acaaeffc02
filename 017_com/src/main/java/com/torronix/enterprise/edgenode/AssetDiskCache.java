package com.torronix.enterprise.edgenode;

import com.torronix.enterprise.java.storage.StorageSize;

import java.io.IOException;
import java.nio.file.FileAlreadyExistsException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.Optional;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The owning facade of the on-disk asset cache, layered on top of the {@linkplain AssetIndex} that
 * provides the lookups. Assets are published into the cache folder from a temporary folder by hard link
 * or atomic move, and evicted when the cache exceeds its budget.
 */
public final class AssetDiskCache {
    private static final Logger LOG = LoggerFactory.getLogger(AssetDiskCache.class);

    private final Path folder;
    private final Path tempFolder;
    private final StorageSize budget;
    private final AssetIndex index = new AssetIndex();

    AssetDiskCache(Path folder, Path tempFolder, StorageSize budget) {
        this.folder = folder;
        this.tempFolder = tempFolder;
        this.budget = budget;
    }

    /**
     * Creates the cache and temporary folders and loads the index from the cache folder.
     */
    void ensureDirectories() throws IOException {
        Files.createDirectories(this.folder);
        Files.createDirectories(this.tempFolder);
        this.index.load(this.folder);
    }

    public Path getFolder() {
        return folder;
    }

    Optional<AssetIndex.AssetIndexEntry> lookup(AssetKey id) {
        return this.index.find(id);
    }

    long totalSize() {
        return this.index.totalSize();
    }

    /**
     * Stores the given bytes as the asset for {@code id}, unless its file already exists.
     */
    Path store(AssetKey id, String extension, byte[] bytes) throws IOException {
        // The path depends on the extension, so one key stored with two extensions gives two
        // files, and the index keeps the last.
        var filePath = this.folder.resolve(id.assetPath(extension));
        Files.createDirectories(filePath.getParent());
        // An existing file is trusted as the asset content and not rewritten; only the index entry
        // is refreshed.
        if (Files.exists(filePath)) {
            recordIfChanged(id, filePath);
            return filePath;
        }

        // The bytes go to a unique temp name first so the cache path never shows a partly written
        // file.
        var tmpFilePath = this.tempFolder.resolve("asset-" + UUID.randomUUID());
        try {
            Files.write(tmpFilePath, bytes);
            linkTemp(tmpFilePath, filePath);
        } finally {
            // The temp file is removed even after a successful link; the hard link keeps the
            // content alive under the cache path.
            Files.deleteIfExists(tmpFilePath);
        }
        recordIfChanged(id, filePath);
        return filePath;
    }

    /**
     * A fresh path in the cache-local temporary folder, to write into and then publish with
     * {@linkplain #move move} or {@linkplain #link link}.
     */
    Path newTempPath() {
        return this.tempFolder.resolve("asset-" + UUID.randomUUID());
    }

    /**
     * Atomically publishes an asset download that the caller wrote to the cache-local {@code tmp} file.
     */
    Path move(AssetKey id, String extension, Path tmp) throws IOException {
        var filePath = this.folder.resolve(id.assetPath(extension));
        Files.createDirectories(filePath.getParent());
        // ATOMIC_MOVE throws if the temp and cache folders sit on different filesystems, which the
        // module checks at startup.
        Files.move(tmp, filePath, StandardCopyOption.ATOMIC_MOVE);
        recordAttributes(id, filePath);
        return filePath;
    }

    /**
     * Publishes an asset download from the {@code temp} file via a hard link, leaving the temporary in place.
     */
    Path link(AssetKey id, String extension, Path temp) throws IOException {
        var filePath = this.folder.resolve(id.assetPath(extension));
        Files.createDirectories(filePath.getParent());
        // The temp file is left for the caller to delete; a link that already exists is kept as
        // the published copy.
        if (!Files.exists(filePath)) {
            linkTemp(temp, filePath);
        }
        recordIfChanged(id, filePath);
        return filePath;
    }

    private static void linkTemp(Path tmpFilePath, Path filePath) throws IOException {
        try {
            Files.createLink(filePath, tmpFilePath);
        } catch (FileAlreadyExistsException ignored) {
            // Lost the race to another writer -- the existing link already has the content.
            LOG.debug("Lost the race to store {}, using the existing file", filePath.getFileName());
        }
    }

    /**
     * Records the asset in the index unless it is already recorded at this path.
     */
    private void recordIfChanged(AssetKey id, Path filePath) throws IOException {
        var knownEntry = this.index.find(id);
        // A recorded entry at the same path is kept, so its size and creation time are not read
        // again.
        if (knownEntry.isPresent() && knownEntry.get().path().equals(filePath)) {
            return;
        }
        recordAttributes(id, filePath);
    }

    private void recordAttributes(AssetKey id, Path filePath) throws IOException {
        var attrs = Files.readAttributes(filePath, BasicFileAttributes.class); // one read for size and creation time
        this.index.put(id, filePath, attrs.size(), attrs.creationTime().toInstant());
    }

    /**
     * Evicts assets in the index's eviction order until the total size fits the configured budget. Files that
     * can't be deleted yet are left for the next sweep.
     *
     * @return number of evicted cache assets
     */
    public int evictToBudget() {
        long budgetBytes = this.budget.getBytes();
        int evicted = 0;
        for (var entry : this.index.evictionOrder()) {
            // The budget is checked before each deletion; for a 100-byte budget and entries of 80
            // and 50 bytes, only the first in eviction order goes.
            if (totalSize() <= budgetBytes) {
                break;
            }
            try {
                Files.deleteIfExists(entry.path());
                // The index entry is dropped only after the file delete succeeds, so a failed
                // delete keeps the size counted.
                this.index.remove(entry.key());
                evicted++;
                LOG.info("Evicted asset {} ({} bytes)", entry.path().getFileName(), entry.size());
            } catch (IOException e) {
                LOG.debug("Could not delete {} yet; will retry on the next sweep", entry.path().getFileName(), e);
            }
        }
        return evicted;
    }
}
