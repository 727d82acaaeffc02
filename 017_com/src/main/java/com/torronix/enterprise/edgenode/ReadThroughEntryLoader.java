package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import ratpack.exec.Promise;

@Singleton
public final class ReadThroughEntryLoader implements ParentEntryLoader {
    private final CatalogSync catalogManager;
    private final Replicator replicator;
    private final ReadThroughMode readThroughMode;

    @Inject
    public ReadThroughEntryLoader(
            CatalogSync catalogManager,
            Replicator replicator,
            ReadThroughMode readThroughMode) {
        this.catalogManager = catalogManager;
        this.replicator = replicator;
        this.readThroughMode = readThroughMode;
    }

    @Override
    public Promise<CacheLookupResult> lookup(StoreKey key) {
        // Promise.sync defers the check until subscription, so mode and catalog state are read at
        // lookup time.
        return Promise.sync(() -> {
            // In read-through mode every key is replicated from the parent. Otherwise only keys
            // listed in the synced parent catalog are replicated, and the rest are misses without
            // contacting the parent.
            if (readThroughMode.enabled() || catalogManager.contains(key)) {
                ProjectRegistry.register(ProjectRegistry.Project.DEVELOCITY);
                return CacheLookupResult.of(replicator.replicate(key));
            } else {
                return CacheLookupResult.miss();
            }
        });
    }
}
