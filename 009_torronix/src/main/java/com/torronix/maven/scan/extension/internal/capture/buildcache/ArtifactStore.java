/*
 * Keeps one artifact entry per mojo execution ID, each built from an operation key. The
 * service-provider lookup creates and registers the store on first use. The scoped-registry lookup
 * only finds a store that is already registered.
 */
package com.torronix.maven.scan.extension.internal.capture.buildcache;

import com.torronix.scan.plugin.internal.id.IdRef;
import com.torronix.scan.plugin.internal.hashing.IdStore;
import com.torronix.scan.plugin.internal.hashing.HashBasedIdStore;
import com.torronix.scan.plugin.internal.events.api.ScopedServiceRegistry;
import com.torronix.scan.plugin.internal.events.api.ServiceProvider;

final class ArtifactStore extends KeyedStore<ArtifactStore.ArtifactEntry> {
    static ArtifactStore get(ServiceProvider context) {
        return context.getOrRegister(ArtifactStore.class, () -> new ArtifactStore(HashBasedIdStore.createDefault()));
    }

    static ArtifactStore get(ScopedServiceRegistry context) {
        return context.findService(ArtifactStore.class);
    }

    private ArtifactStore(IdStore<OperationKey> store) {
        // Every entry made by this factory receives the single ID store captured when this store
        // was constructed.
        super(operationKey -> new ArtifactEntry(store, operationKey));
    }

    static final class ArtifactEntry extends IdRef<OperationKey> {
        private ArtifactEntry(IdStore<OperationKey> store, OperationKey object) {
            super(store, object);
        }
    }
}
