/*
 * Keeps one compile entry per mojo execution ID, each built from an operation key. The first
 * lookup through a service provider creates and registers the store. A scoped-registry lookup only
 * finds an existing one.
 */
package com.torronix.maven.scan.extension.internal.capture.buildcache;

import com.torronix.scan.plugin.internal.id.IdRef;
import com.torronix.scan.plugin.internal.hashing.IdStore;
import com.torronix.scan.plugin.internal.hashing.HashBasedIdStore;
import com.torronix.scan.plugin.internal.events.api.ScopedServiceRegistry;
import com.torronix.scan.plugin.internal.events.api.ServiceProvider;

final class CompileStore extends KeyedStore<CompileStore.CompileEntry> {
    static CompileStore get(ServiceProvider context) {
        return context.getOrRegister(CompileStore.class, () -> new CompileStore(HashBasedIdStore.createDefault()));
    }

    static CompileStore get(ScopedServiceRegistry context) {
        return context.findService(CompileStore.class);
    }

    private CompileStore(IdStore<OperationKey> store) {
        // All entries share the one ID store that was passed to the constructor, so they hash into
        // the same place.
        super(operationKey -> new CompileEntry(store, operationKey));
    }

    static final class CompileEntry extends IdRef<OperationKey> {
        private CompileEntry(IdStore<OperationKey> store, OperationKey object) {
            super(store, object);
        }
    }
}
