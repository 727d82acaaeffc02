/*
 * Keeps one dependency entry per mojo execution ID, each made from an operation key. The
 * service-provider lookup registers a new store on first use. The scoped-registry lookup can only
 * find a store that was already registered.
 */
package com.torronix.maven.scan.extension.internal.capture.buildcache;

import com.torronix.scan.plugin.internal.id.IdRef;
import com.torronix.scan.plugin.internal.hashing.IdStore;
import com.torronix.scan.plugin.internal.hashing.HashBasedIdStore;
import com.torronix.scan.plugin.internal.events.api.ScopedServiceRegistry;
import com.torronix.scan.plugin.internal.events.api.ServiceProvider;

final class DependencyStore extends KeyedStore<DependencyStore.DependencyEntry> {
    static DependencyStore get(ServiceProvider context) {
        return context.getOrRegister(DependencyStore.class, () -> new DependencyStore(HashBasedIdStore.createDefault()));
    }

    static DependencyStore get(ScopedServiceRegistry context) {
        return context.findService(DependencyStore.class);
    }

    private DependencyStore(IdStore<OperationKey> store) {
        // Each entry gets the same ID store that was captured when this dependency store was
        // constructed.
        super(operationKey -> new DependencyEntry(store, operationKey));
    }

    static final class DependencyEntry extends IdRef<OperationKey> {
        private DependencyEntry(IdStore<OperationKey> store, OperationKey object) {
            super(store, object);
        }
    }
}
