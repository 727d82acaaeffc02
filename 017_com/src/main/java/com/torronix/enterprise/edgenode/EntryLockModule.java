/*
 * Binds EntryLockStore once and exposes it as both the extended entry store and a maintenance
 * hook.
 */
package com.torronix.enterprise.edgenode;

public class EntryLockModule extends BaseModule {

    @Override
    protected void configure() {
        bind(EntryLockStore.class);
        bind(ExtendedEntryStore.class).to(EntryLockStore.class);
        MaintenanceHook.bind(binder()).to(EntryLockStore.class);
    }
}
