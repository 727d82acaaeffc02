/*
 * Keeps one session entry per mojo execution ID, each made from an operation key. The
 * service-provider lookup registers a new store on first use. The scoped-registry lookup is public
 * here, while in the sibling stores it is package-private.
 */
package com.torronix.maven.scan.extension.internal.capture.buildcache;

import com.torronix.scan.plugin.internal.id.IdRef;
import com.torronix.scan.plugin.internal.hashing.IdStore;
import com.torronix.scan.plugin.internal.hashing.HashBasedIdStore;
import com.torronix.scan.plugin.internal.events.api.ScopedServiceRegistry;
import com.torronix.scan.plugin.internal.events.api.ServiceProvider;

final class SessionStore extends KeyedStore<SessionStore.SessionEntry> {
    static SessionStore get(ServiceProvider context) {
        return context.getOrRegister(SessionStore.class, () -> new SessionStore(HashBasedIdStore.createDefault()));
    }

    public static SessionStore get(ScopedServiceRegistry ctx) {
        return ctx.findService(SessionStore.class);
    }

    private SessionStore(IdStore<OperationKey> store) {
        // Every entry made here receives the single ID store captured at construction.
        super(operationKey -> new SessionEntry(store, operationKey));
    }

    static final class SessionEntry extends IdRef<OperationKey> {
        private SessionEntry(IdStore<OperationKey> store, OperationKey object) {
            super(store, object);
        }
    }
}
