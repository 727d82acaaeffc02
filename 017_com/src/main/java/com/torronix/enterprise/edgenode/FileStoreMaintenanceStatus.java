/*
 * Holds a flag that start sets and stop clears. The AtomicBoolean makes each change visible to
 * threads calling isInMaintenance. Calls do not nest, so a single stop clears the flag after any
 * number of starts.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Singleton;

import java.util.concurrent.atomic.AtomicBoolean;

@Singleton
public class FileStoreMaintenanceStatus implements MaintenanceHook {

    private final AtomicBoolean inMaintenance = new AtomicBoolean(false);

    @Override
    public void start() {
        inMaintenance.set(true);
    }

    @Override
    public void stop() {
        inMaintenance.set(false);
    }

    public boolean isInMaintenance() {
        return inMaintenance.get();
    }

}
