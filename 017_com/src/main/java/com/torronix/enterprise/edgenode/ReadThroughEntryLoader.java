/*
 * Answers parent lookups by starting catalog replication for a key when read-through is enabled or
 * the catalog manager already has a store for the key. In every other case it reports an empty
 * result.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import ratpack.exec.Promise;

@Singleton
public final class ReadThroughEntryLoader implements ParentEntryLoader {
    private final CatalogManager catalogManager;
    private final CatalogReplicator replicator;
    private final ReadThroughMode readThroughMode;

    @Inject
    public ReadThroughEntryLoader(
            CatalogManager catalogManager,
            CatalogReplicator replicator,
            ReadThroughMode readThroughMode) {
        this.catalogManager = catalogManager;
        this.replicator = replicator;
        this.readThroughMode = readThroughMode;
    }

    @Override
    public Promise<LoadResult> lookup(StoreKey key) {
        return Promise.sync(() -> {
            // Both conditions are checked on each lookup inside Promise.sync, and hasStore is
            // consulted only when read-through is off.
            if (readThroughMode.isReadThroughEnabled() || catalogManager.hasStore(key)) {
                // The entry source is tagged only on this branch, so an empty result leaves the
                // tag as it was.
                PeerLogTags.setEntrySource(PeerLogTags.FileStoreEntrySource.DEVELOCITY);
                return LoadResult.ofLoader(replicator.replicate(key));
            } else {
                return LoadResult.empty();
            }
        });
    }
}
