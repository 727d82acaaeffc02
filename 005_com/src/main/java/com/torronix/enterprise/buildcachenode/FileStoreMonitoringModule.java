/*
 * Wires storage monitoring: it binds the monitoring config, registers StorageStateChangedEvent
 * with EntryAcceptanceTracker as its listener, and exposes FileStoreStateHolder both as a state
 * observer and as the state supplier.
 */
package com.torronix.enterprise.buildcachenode;

import com.google.inject.multibindings.Multibinder;
import com.torronix.enterprise.ratpack.filestore.api.FileStoreMonitoringConfig;

public class FileStoreMonitoringModule extends BaseModule {
    @Override
    protected void configure() {
        ConfigBindings.bind(binder(), FileStoreMonitoringConfig.class);
        install(new CoreServicesModule());

        BindingHelper.bindEvent(binder(), StorageStateChangedEvent.class);
        BindingHelper.bindListener(binder(), StorageStateChangedEvent.class, EntryAcceptanceTracker.class);
        // EntryAcceptanceTracker is a singleton, so the listener updated by events and the
        // FreeSpaceTracker injected elsewhere are one object sharing one flag.
        bind(FreeSpaceTracker.class).to(EntryAcceptanceTracker.class);

        bind(FileStoreStateHolder.class);
        Multibinder.newSetBinder(binder(), FileStateObserver.class)
            .addBinding().to(FileStoreStateHolder.class);
        bind(FileStoreStateSupplier.class).to(FileStoreStateHolder.class);

        // Used-size snapshots come from FileStoreStateProvider.
        bind(UsedSizeSnapshotProvider.class).to(FileStoreStateProvider.class);
    }
}
