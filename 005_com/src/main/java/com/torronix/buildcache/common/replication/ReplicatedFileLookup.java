package com.torronix.buildcache.common.replication;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.enterprise.ratpack.filestore.api.EmptyFileStore;
import com.torronix.enterprise.ratpack.filestore.api.LoaderHandle;
import com.torronix.enterprise.ratpack.filestore.api.StoreKey;

/**
 * Implements a {@link EmptyFileStore} that will fetch an entry on-demand from the parent node. The following sequence
 * is used:
 *
 * <ul>
 *     <li>the sync job will periodically sync the entry catalog from the parent node</li>
 *     <li>whenever a key is checked for existence, the catalog is checked to see if the parent node has it</li>
 *     <li>if the key is present on the parent, the replicator will attempt to fetch the entry</li>
 *     <li>if the parent does not have the entry, it will be treated as a cache miss</li>
 * </ul>
 */
@Singleton
public final class ReplicatedFileLookup implements EmptyFileStore {

    private final ParentCatalogManager catalogManager;
    private final StoreEntryReplicator replicator;

    @Inject
    public ReplicatedFileLookup(ParentCatalogManager catalogManager, StoreEntryReplicator replicator) {
        this.catalogManager = catalogManager;
        this.replicator = replicator;
    }

    @Override
    public LoaderHandle lookup(StoreKey key) {
        // Only keys the parent's catalog lists are fetched, so other misses cost no parent round
        // trip.
        if (catalogManager.isReplicable(key)) {
            return LoaderHandle.of(replicator.fetchStoreEntry(key));
        } else {
            // A key absent from the catalog is a plain cache miss.
            return LoaderHandle.unloadable();
        }
    }

}
