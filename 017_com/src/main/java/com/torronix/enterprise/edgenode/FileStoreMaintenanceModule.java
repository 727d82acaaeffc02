/*
 * Binds the status as a MaintenanceHook, so hook calls reach the singleton flag the
 * maintenance-aware decorator reads.
 */
package com.torronix.enterprise.edgenode;

public class FileStoreMaintenanceModule extends BaseModule {

    @Override
    protected void configure() {
        bind(FileStoreMaintenanceStatus.class);
        MaintenanceHook.bind(binder()).to(FileStoreMaintenanceStatus.class);

        bind(MaintenanceAwareFileStoreDecorator.class);
    }

}
