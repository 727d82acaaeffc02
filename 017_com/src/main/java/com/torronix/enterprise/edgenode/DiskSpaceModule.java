/*
 * Wires the disk-space listener to storage-state events, requiring an entry store binding and
 * installing file-store monitoring.
 */
package com.torronix.enterprise.edgenode;

public final class DiskSpaceModule extends BaseModule {

    @Override
    protected void configure() {
        requireBinding(EntryStore.class);
        install(new FileStoreMonitorModule());
        ExecutionEvent.bindListenerType(binder(), StorageStateChanged.class, DiskSpaceListener.class);
    }
}
