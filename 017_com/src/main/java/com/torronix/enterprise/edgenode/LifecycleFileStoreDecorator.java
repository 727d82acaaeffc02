/*
 * Wraps a store in a MaintenanceGuardedFileStore. Each wrap makes a new guard with its own lock
 * and flag, so two wrapped stores are cleared independently.
 */
package com.torronix.enterprise.edgenode;

public class LifecycleFileStoreDecorator implements StoreDecorator<MaintenanceGuardedFileStore> {

    public MaintenanceGuardedFileStore createLifecycleFileStore(EntryStore fileStore) {
        return new MaintenanceGuardedFileStore(fileStore);
    }

    @Override
    public MaintenanceGuardedFileStore wrap(EntryStore downstream) {
        return createLifecycleFileStore(downstream);
    }

}
