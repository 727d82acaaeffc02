/*
 * Keeps one test entry per mojo execution ID, each built from an operation key. The first lookup
 * through a service provider creates and registers the store. The scoped-registry lookup only
 * finds an existing store.
 */
package com.torronix.maven.scan.extension.internal.capture.buildcache;

import com.torronix.scan.plugin.internal.id.IdRef;
import com.torronix.scan.plugin.internal.hashing.IdStore;
import com.torronix.scan.plugin.internal.hashing.HashBasedIdStore;
import com.torronix.scan.plugin.internal.events.api.ScopedServiceRegistry;
import com.torronix.scan.plugin.internal.events.api.ServiceProvider;

final class TestStore extends KeyedStore<TestStore.TestEntry> {
    static TestStore get(ServiceProvider context) {
        return context.getOrRegister(TestStore.class, () -> new TestStore(HashBasedIdStore.createDefault()));
    }
    static TestStore get(ScopedServiceRegistry context) {
        return context.findService(TestStore.class);
    }

    private TestStore(IdStore<OperationKey> store) {
        // All entries share the one ID store passed to this constructor.
        super(operationKey -> new TestEntry(store, operationKey));
    }

    static final class TestEntry extends IdRef<OperationKey> {
        private TestEntry(IdStore<OperationKey> store, OperationKey object) {
            super(store, object);
        }
    }
}
