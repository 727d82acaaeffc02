/*
 * Under Ratpack's service ordering, every implementing service except MaintenanceService is
 * declared dependent on MaintenanceService.
 */
package com.torronix.enterprise.edgenode;

import ratpack.service.ServiceDependencies;
import ratpack.service.ServiceDependenciesSpec;

public interface MaintenanceLockDependent extends ServiceDependencies {
    String lockName = "embedded-node-maintenance-task-lock";

    @Override
    default void define(ServiceDependenciesSpec builder) throws Exception {
        // This check keeps MaintenanceService from being declared dependent on itself.
        if (!(this instanceof MaintenanceService)) {
            builder.dependsOn(getClass(), MaintenanceService.class);
        }
    }
}
