/*
 * Builds a UsedSize snapshot from the catalog's index plus the total bytes reported by every
 * injected overhead provider.
 */
package com.torronix.enterprise.buildcachenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.enterprise.java.storage.StorageSize;
import com.torronix.enterprise.ratpack.filestore.api.FileStoreContent;
import com.torronix.enterprise.ratpack.filestore.api.UsedSize;

import java.util.Set;

@Singleton
public class FileStoreStateProvider implements UsedSizeSnapshotProvider {
    private final StoreCatalog< ? extends FileStoreContent> catalog;
    /**
     * Sizes from these sources are added on top of the catalog content.
     */
    private final Set<SizeProvider> storageOverheadProviders;

    @Inject
    public FileStoreStateProvider(
        StoreCatalog<? extends FileStoreContent> catalog,
        Set<SizeProvider> storageOverheadProviders) {
        this.catalog = catalog;
        this.storageOverheadProviders = storageOverheadProviders;
    }

    @Override
    public UsedSize snapshot() {
        // Both the index and the overhead are read anew on each call.
        return UsedSize.of(catalog.index(), storageOverheadBytes());
    }

    private long storageOverheadBytes() {
        // Each provider is queried on every snapshot; an empty set contributes 0 bytes.
        return storageOverheadProviders.stream()
            .map(SizeProvider::size)
            .mapToLong(StorageSize::getBytes)
            .sum();
    }
}
