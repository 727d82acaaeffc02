/*
 * Supplies the used-size snapshot that CatalogBackedStore.config returns.
 */
package com.torronix.enterprise.edgenode;

public interface UsedSizeSnapshotProvider {
    UsedSizeSnapshot snapshot();
}
