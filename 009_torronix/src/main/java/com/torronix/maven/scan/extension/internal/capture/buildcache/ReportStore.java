/*
 * Keeps one report entry per mojo execution ID, each built from an operation key. A
 * service-provider lookup creates and registers the store on first use. The scoped-registry lookup
 * only finds a store already registered.
 */
package com.torronix.maven.scan.extension.internal.capture.buildcache;

import com.torronix.scan.plugin.internal.id.IdRef;
import com.torronix.scan.plugin.internal.hashing.IdStore;
import com.torronix.scan.plugin.internal.hashing.HashBasedIdStore;
import com.torronix.scan.plugin.internal.events.api.ScopedServiceRegistry;
import com.torronix.scan.plugin.internal.events.api.ServiceProvider;

final class ReportStore extends KeyedStore<ReportStore.ReportEntry> {
    static ReportStore get(ServiceProvider context) {
        return context.getOrRegister(ReportStore.class, () -> new ReportStore(HashBasedIdStore.createDefault()));
    }

    static ReportStore get(ScopedServiceRegistry context) {
        return context.findService(ReportStore.class);
    }

    private ReportStore(IdStore<OperationKey> store) {
        // Every entry shares the single ID store handed to this constructor.
        super(operationKey -> new ReportEntry(store, operationKey));
    }

    static final class ReportEntry extends IdRef<OperationKey> {
        private ReportEntry(IdStore<OperationKey> store, OperationKey object) {
            super(store, object);
        }
    }
}
