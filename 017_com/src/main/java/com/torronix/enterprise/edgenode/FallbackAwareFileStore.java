/*
 * Routes lookups and stores to a fallback store while the maintenance status reports maintenance,
 * and to the wrapped store otherwise. Methods not overridden here are inherited unchanged from
 * DelegatingFileStore.
 */
package com.torronix.enterprise.edgenode;

import ratpack.exec.Promise;

public class FallbackAwareFileStore extends DelegatingFileStore {

    private final ExtendedEntryStore fallbackStore;
    private final FileStoreMaintenanceStatus statusProvider;


    public FallbackAwareFileStore(EntryStore delegate, ExtendedEntryStore fallback, FileStoreMaintenanceStatus fileStoreMaintenanceStatusProvider) {
        super(delegate);
        this.fallbackStore = fallback;
        this.statusProvider = fileStoreMaintenanceStatusProvider;
    }

    @Override
    public <T> Promise<T> execute(StoreKey key, ContentReader<T> reader) {
        // The status is checked on each call, so every request is routed by the status at that
        // moment; a call already started keeps the store it began on.
        if (statusProvider.isInMaintenance()) {
            return fallbackStore.execute(key, reader);
        } else {
            return super.execute(key, reader);
        }
    }

    @Override
    public <T> Promise<T> executeWithOption(StoreKey key, ContentReader<T> reader, ObjectLookup loader) {
        if (statusProvider.isInMaintenance()) {
            return fallbackStore.executeWithOption(key, reader, loader);
        } else {
            return super.executeWithOption(key, reader, loader);
        }
    }

    @Override
    public Promise<StoreWriteResult> query(EntryHandle storeSubmission) {
        if (statusProvider.isInMaintenance()) {
            return fallbackStore.query(storeSubmission);
        } else {
            return super.query(storeSubmission);
        }
    }

}
