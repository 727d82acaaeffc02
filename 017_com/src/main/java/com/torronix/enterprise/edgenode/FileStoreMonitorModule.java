/*
 * Wires file-store monitoring into Guice. It binds the monitoring config and installs event
 * support. It declares a StorageStateChanged listener set and maps FreeSpaceTracker,
 * StorageStateProvider and UsedSizeSnapshotProvider to their implementations.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.multibindings.Multibinder;
import com.torronix.enterprise.ratpack.filestore.api.FileStoreMonitoringConfig;
import com.torronix.enterprise.ratpack.filestore.manager.storage.MonitorFileStoreStorageStateTask;

public class FileStoreMonitorModule extends BaseModule {

  @Override
  protected void configure() {
    ConfigValue.bindConfig(binder(), FileStoreMonitoringConfig.class);
    install(new EventModule());
    ExecutionEvent.declareListenerSet(binder(), StorageStateChanged.class);
    // FreeSpaceMonitor is registered both as a StorageStateChanged listener and as
    // the FreeSpaceTracker the file store checks, so availability follows published events.
    ExecutionEvent.bindListenerType(binder(), StorageStateChanged.class, FreeSpaceMonitor.class);
    bind(FreeSpaceTracker.class).to(FreeSpaceMonitor.class);
    bind(MonitorFileStoreStorageStateTask.class);
    // Adding the task to the OrderedOperation set lets TaskSequencer find it and run it, in
    // priority order, with every other registered operation.
    Multibinder.newSetBinder(binder(), OrderedOperation.class)
        .addBinding()
        .to(MonitorFileStoreStorageStateTask.class);
    bind(StorageStateProvider.class).to(MonitorFileStoreStorageStateTask.class);
    bind(UsedSizeSnapshotProvider.class).to(CatalogStorageEstimator.class);
  }
}
