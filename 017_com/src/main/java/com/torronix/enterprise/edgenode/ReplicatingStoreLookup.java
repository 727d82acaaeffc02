package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import ratpack.exec.Promise;

/**
 * A {@link EmptyObjectLookup} that copies objects from the parent node for pull-through replication.
 * Uses the catalog to avoid excessive requests against the parent node.
 */
@Singleton
public final class ReplicatingStoreLookup implements EmptyObjectLookup {
    private final CatalogManager catalogManager;
    private final CatalogReplicator replicator;

    @Inject
    public ReplicatingStoreLookup(CatalogManager catalogManager, CatalogReplicator replicator) {
        this.catalogManager = catalogManager;
        this.replicator = replicator;
    }

    /**
     * A key that the parent catalog does not list never reaches the replicator, so misses cost no
     * request to the parent.
     */
    @Override
    public Promise<LoadResult> lookup(StoreKey key) {
        return Promise.sync(() -> {
            if (catalogManager.hasStore(key)) {
                // The copy is deferred to the loader; it is not run inside this sync block.
                return LoadResult.ofLoader(replicator.replicate(key));
            } else {
                return LoadResult.empty();
            }
        });
    }
}
