/*
 * Builds a used-size snapshot from the entry catalog's policy plus the total bytes reported by the
 * injected set of overhead providers.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.enterprise.java.storage.StorageSize;

import java.util.Set;

@Singleton
public class CatalogStorageEstimator implements UsedSizeSnapshotProvider {

    private final EntryCatalog<? extends StoreEntry> catalog;
    private final Set<SizeProvider> overheadProviders;

    @Inject
    public CatalogStorageEstimator(EntryCatalog<? extends StoreEntry> catalog, Set<SizeProvider> storageOverheadProviders) {
        this.catalog = catalog;
        this.overheadProviders = storageOverheadProviders;
    }

    @Override
    public UsedSizeSnapshot snapshot() {
        return UsedSizeSnapshot.create(catalog.getPolicy(), totalOverheadBytes());
    }

    /**
     * Reads each provider's size on every call, so each snapshot reflects current values; an empty
     * set yields 0, and providers of 100 and 250 bytes give 350.
     */
    private long totalOverheadBytes() {
        return overheadProviders.stream()
                .map(SizeProvider::size)
                .mapToLong(StorageSize::getBytes)
                .sum();
    }

}
