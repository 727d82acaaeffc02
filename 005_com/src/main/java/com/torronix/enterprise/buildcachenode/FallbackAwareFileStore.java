/*
 * Routes reads and stores to a fallback build cache store while the read-only flag is set, and to
 * the wrapped store otherwise. The flag is checked on every call, so switching it changes the
 * target for the next request without rebuilding the wrapper. Operations not overridden here
 * behave as DelegatingFileStore defines them.
 */
package com.torronix.enterprise.buildcachenode;

import com.torronix.enterprise.ratpack.filestore.api.BuildCacheFileStore;
import com.torronix.enterprise.ratpack.filestore.api.EntryLocator;
import com.torronix.enterprise.ratpack.filestore.api.EntryReader;
import com.torronix.enterprise.ratpack.filestore.api.FileStore;
import com.torronix.enterprise.ratpack.filestore.api.StoreEntry;
import com.torronix.enterprise.ratpack.filestore.api.StoreKey;
import com.torronix.enterprise.ratpack.filestore.api.StoreResult;

import ratpack.exec.Promise;

public class FallbackAwareFileStore extends DelegatingFileStore {
    private final BuildCacheFileStore fallbackStore;
    private final ReadOnlyFlag maintenanceStatusProvider;

    public FallbackAwareFileStore(FileStore delegate, BuildCacheFileStore fallback, ReadOnlyFlag fileStoreMaintenanceStatusProvider) {
        super(delegate);
        this.fallbackStore = fallback;
        this.maintenanceStatusProvider = fileStoreMaintenanceStatusProvider;
    }

    @Override
    public <T> Promise<T> read(StoreKey key, EntryReader<T> reader) {
        // In read-only mode the fallback store serves the lookup with the same reader, so callers
        // get the same promise type either way.
        if (maintenanceStatusProvider.isReadOnly()) {
            return fallbackStore.read(key, reader);
        }
        return super.read(key, reader);
    }

    @Override
    public <T> Promise<T> readWith(StoreKey key, EntryReader<T> reader, EntryLocator locator) {
        if (maintenanceStatusProvider.isReadOnly()) {
            return fallbackStore.readWith(key, reader, locator);
        }
        return super.readWith(key, reader, locator);
    }

    @Override
    public Promise<StoreResult> store(StoreEntry submission) {
        // In read-only mode, writes are sent to the fallback store rather than refused.
        if (maintenanceStatusProvider.isReadOnly()) {
            return fallbackStore.store(submission);
        }
        return super.store(submission);
    }
}
