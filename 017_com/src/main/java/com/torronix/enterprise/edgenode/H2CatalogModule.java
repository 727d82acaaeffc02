/*
 * Configures an H2-backed catalog. It requires the database location to be bound elsewhere and
 * binds H2Config from configuration. It installs the catalog, H2 and database modules, and
 * registers compaction, size-overhead and DAO components. Connection settings and the Flyway
 * migration spec come from static factory methods that the provider methods call, so they can also
 * be built without an injector. The CatalogDao handed out is the default DAO wrapped with the
 * database lock.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Provides;
import com.google.inject.Singleton;
import com.google.inject.multibindings.Multibinder;
import com.torronix.enterprise.ratpack.filestore.framework.catalog.database.h2.DatabaseCompactionTask;
import com.torronix.enterprise.ratpack.filestore.framework.catalog.database.h2.H2CatalogOverheadProvider;
import com.torronix.enterprise.ratpack.filestore.framework.catalog.database.h2.H2Config;
import com.torronix.enterprise.ratpack.filestore.framework.catalog.database.h2.H2LocationConfig;
import com.torronix.h2.FlywayMigrationSpec;
import com.torronix.h2.H2DatabaseConfig;

import java.time.Duration;
import java.util.List;

public class H2CatalogModule extends BaseModule {

    @Override
    protected void configure() {
        // Injector creation fails if no module binds H2LocationConfig, because the database data
        // directory is read from it.
        requireBinding(H2LocationConfig.class);
        ConfigValue.bindConfig(binder(), H2Config.class);

        install(new CatalogModule());
        install(new H2DatabaseModule());
        install(new DatabaseModule());

        // Declares the MaintenanceHook set even when nothing is added here, so injecting the set
        // gives an empty set rather than a missing binding.
        Multibinder.newSetBinder(binder(), MaintenanceHook.class);

        bind(FlywayMigrationService.class);
        bind(EdgeNodeDependencies.class);

        bind(DatabaseCompactionTask.class);
        bind(CompactionService.class).to(DatabaseCompactionService.class);

        bind(H2CatalogOverheadProvider.class);

        // Contributes H2CatalogOverheadProvider as one member of the SizeProvider set, alongside
        // any providers other modules add.
        Multibinder.newSetBinder(binder(), SizeProvider.class).addBinding().to(H2CatalogOverheadProvider.class);

        bind(DefaultCatalogDao.class);

        bind(CacheStore.class).to(DefaultProjectMapStore.class);
    }

    public static H2DatabaseConfig createH2DatabaseConfig(H2Config h2Config, H2LocationConfig h2LocationConfig) {
        // The leak detection threshold is the optional connection timeout in milliseconds, for
        // example 5 s becomes 5000, or 0 when no timeout is configured.
        return BuildableValue.newBuilder(H2DatabaseConfig.class)
            .setServerArgs(FileStoreModule2.StoreType.FILESTORE.name())
            .setUrl("filestore-pool")
            .setDataDirectory(h2LocationConfig.getDbFile())
            .setMaxPoolSize(h2Config.getMaxPoolSize())
            .setMetricsEnabled(h2Config.isEnabled())
            .setLeakDetectionThreshold(h2Config.getConnectionTimeout().map(Duration::toMillis).orElse(0L))
            .setPort(h2Config.getTraceLevelFile())
            .build();
    }

    @Provides
    H2DatabaseConfig provideH2DatabaseConfig(H2LocationConfig h2LocationConfig, H2Config h2Config) {
        return createH2DatabaseConfig(h2Config, h2LocationConfig);
    }

    public static FlywayMigrationSpec createFlywayMigrationSpec() {
        // Flyway manages two schemas named after the enum constants, MIGRATION then FILESTORE, and
        // reads scripts from db/migration.
        return BuildableValue.build(FlywayMigrationSpec.class, builder ->
            builder.setSchemas(List.of(FileStoreModule2.StoreType.MIGRATION.name(), FileStoreModule2.StoreType.FILESTORE.name()))
                .setSchemaLocation("db/migration"));
    }

    @Provides
    @Singleton
    FlywayMigrationSpec provideFlywayMigrationSpec() {
        return createFlywayMigrationSpec();
    }

    @Provides
    @Singleton
    CatalogDao provideCatalogStore(DefaultCatalogDao catalogDao,
                                   DatabaseLock dbLockManager) {
        // A single locking wrapper is shared, so every CatalogDao consumer goes through
        // DatabaseLock before reaching DefaultCatalogDao.
        return new LockingCatalogDao(catalogDao, dbLockManager);
    }

}
