/*
 * Sets the start and stop order of catalog services: MaintenanceService and StoreCatalog start
 * only after FlywayMigrationService and DatabaseShutdownService have started.
 */
package com.torronix.enterprise.edgenode;

import ratpack.service.ServiceDependencies;
import ratpack.service.ServiceDependenciesSpec;

public class EdgeNodeDependencies implements ServiceDependencies {

    @Override
    public void define(ServiceDependenciesSpec spec) throws Exception {
        addCatalogDependencies(spec);
        addIndexDependencies(spec);
    }

    private static void addCatalogDependencies(ServiceDependenciesSpec spec) throws Exception {
        spec.dependsOn(MaintenanceService.class, FlywayMigrationService.class);
        spec.dependsOn(StoreCatalog.class, FlywayMigrationService.class);
    }

    private static void addIndexDependencies(ServiceDependenciesSpec spec) throws Exception {
        // Because of this dependency, Ratpack also stops these two services before
        // DatabaseShutdownService.
        spec.dependsOn(MaintenanceService.class, DatabaseShutdownService.class);
        spec.dependsOn(StoreCatalog.class, DatabaseShutdownService.class);
    }
}
