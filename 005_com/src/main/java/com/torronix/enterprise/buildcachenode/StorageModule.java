/*
 * Wires the node's file store with Guice. It binds the config values, the backing and
 * stream-writer modules, a JDBC catalog, the store manager, monitoring, eviction tracking and
 * age-based eviction. The catalog database is an H2 file under the cache directory, pooled by
 * Hikari, and its schema script runs when the pool is first provided. FileStoreImpl is reached
 * both as itself and under the catalog type. provideFileStore passes it, along with the backing
 * and the trackers, to StoreBacking.createStore.
 */
package com.torronix.enterprise.buildcachenode;

import com.google.inject.Provides;
import com.google.inject.Singleton;
import com.google.inject.TypeLiteral;
import com.google.inject.multibindings.Multibinder;
import com.google.inject.multibindings.OptionalBinder;
import com.torronix.enterprise.edgenode.ConfigValue;
import com.torronix.enterprise.edgenode.ImmutableFileSystemBackingLocationConfig;
import com.torronix.enterprise.ratpack.filestore.api.CatalogLockConfig;
import com.torronix.enterprise.ratpack.filestore.api.EvictionConfig;
import com.torronix.enterprise.ratpack.filestore.api.EmptyFileStore;
import com.torronix.enterprise.ratpack.filestore.api.FileStore;
import com.torronix.enterprise.ratpack.filestore.api.FileStoreContent;
import com.torronix.enterprise.ratpack.filestore.api.FileStoreMonitor;
import com.torronix.enterprise.ratpack.filestore.api.FileStoreMonitoringConfig;
import com.torronix.enterprise.ratpack.filestore.api.FileSystemBackingLocationConfig;
import com.torronix.enterprise.ratpack.filestore.api.LruConfig;
import com.torronix.enterprise.ratpack.filestore.core.eviction.AgeBasedEvictionModule;
import com.torronix.enterprise.ratpack.filestore.core.eviction.EvictionMetricsListener;
import com.torronix.enterprise.ratpack.filestore.core.eviction.EvictionNeededProvider;
import com.torronix.enterprise.ratpack.filestore.core.eviction.EvictionStateTracker;
import com.torronix.enterprise.ratpack.filestore.core.eviction.EvictionTimeSource;
import com.torronix.enterprise.ratpack.filestore.core.eviction.EvictionTrackingConfig;
import com.torronix.enterprise.ratpack.filestore.core.eviction.SizeMaintenanceTask;
import com.torronix.enterprise.ratpack.filestore.core.eviction.SystemEvictionTimeSource;
import com.torronix.enterprise.ratpack.filestore.core.guice.FilesystemBackingH2CatalogSameDirConfig;
import com.torronix.enterprise.ratpack.filestore.framework.backing.filesystembacking.BackingModule;
import com.torronix.enterprise.ratpack.filestore.framework.backing.filesystembacking.StreamWriterModule;
import com.zaxxer.hikari.HikariDataSource;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.Statement;

import javax.sql.DataSource;

import org.h2.Driver;

/**
 * The node's cache store: the entries as files in the node's cache directory, their catalog and
 * the project mappings in the H2 database of its "db" folder; the store manager's target size kept
 * by evicting the least recently used entries, as EvictionModule and FileStoreMonitoringModule
 * bind them, and its maximum entry age by AgeBasedEvictionModule, as FileStoreModule installs it.
 */
public final class StorageModule extends BaseModule {

    /**
     * A TypeLiteral keeps the wildcard generic type, which a class literal cannot express, so the
     * catalog can be bound under that exact key.
     */
    private static final TypeLiteral<StoreCatalog<? extends FileStoreContent>> CATALOG_TYPE = new TypeLiteral<StoreCatalog<? extends FileStoreContent>>() {};

    @Override
    protected void configure() {
        ConfigBinder.bindConfig(binder(), LruConfig.class);
        ConfigValue.bindConfig(binder(), CatalogLockConfig.class);
        install(new BackingModule());
        install(new StreamWriterModule());
        // OptionalBinder with a default lets another module override the empty store. Without an
        // override, EmptyFileStore.EMPTY is injected.
        OptionalBinder.newOptionalBinder(binder(), EmptyFileStore.class).setDefault().toInstance(EmptyFileStore.EMPTY);
        // Declares the set even if no binding is added, so injecting Set<SizeProvider> yields an
        // empty set instead of failing.
        Multibinder.newSetBinder(binder(), SizeProvider.class);
        bind(StoreCatalog2.class).to(JdbcFileStoreCatalog.class);
        bind(FileStoreImpl.class);
        // This key and FileStoreImpl itself both resolve through the FileStoreImpl binding above.
        bind(CATALOG_TYPE).to(FileStoreImpl.class);
        bind(UsedSizeSnapshotProvider.class).to(FileStoreStateProvider.class);

        bind(FileStoreManager.class).to(DefaultFileStoreManager.class);
        // Monitoring defaults to LoggingCacheListener2 unless another module sets the
        // FileStoreMonitor binding.
        OptionalBinder.newOptionalBinder(binder(), FileStoreMonitor.class).setDefault().to(LoggingCacheListener2.class);
        ConfigBinder.bindConfig(binder(), FileStoreMonitoringConfig.class);
        bind(FileStoreStateHolder.class);
        // Requests for the supplier are served by the holder bound just above.
        bind(FileStoreStateSupplier.class).to(FileStoreStateHolder.class);
        ConfigValue.bindConfig(binder(), EvictionConfig.class);
        ConfigValue.bindConfig(binder(), EvictionTrackingConfig.class);
        bind(SizeMaintenanceTask.class);
        bind(EvictionStateTracker.class);
        bind(EvictionNeededProvider.class);
        bind(EvictionTimeSource.class).to(SystemEvictionTimeSource.class);
        // Eviction metrics go to a no-op listener by default, and another module may set a
        // different one.
        OptionalBinder.newOptionalBinder(binder(), EvictionMetricsListener.class).setDefault().toInstance(EvictionMetricsListener.NO_OP);
        install(new AgeBasedEvictionModule());
    }

    /**
     * The store manager's config is what the eviction reads.
     */
    @Provides
    static ConfigProvider provideConfig(FileStoreManager manager) {
        // Returns a method reference, so each call reads the manager's config at that moment
        // rather than a value captured at injection.
        return manager::getConfig;
    }

    @Provides
    @Singleton
    static FileSystemBackingLocationConfig provideLocation(FilesystemBackingH2CatalogSameDirConfig directory) {
        // Uses the same cache directory that the catalog database is placed under, so entries and
        // catalog share one root.
        return ImmutableFileSystemBackingLocationConfig.builder().withCacheDirectory(directory.getCacheDirectory()).build();
    }

    /**
     * The catalog database in a connection pool, as H2Module pools it; its schema created when
     * missing.
     */
    @Provides
    @Singleton
    static DataSource provideCatalogDatabase(FilesystemBackingH2CatalogSameDirConfig directory) throws Exception {
        HikariDataSource dataSource = new HikariDataSource();
        // For a cache directory of /data/cache, the URL becomes jdbc:h2:/data/cache/db/catalog.
        dataSource.setJdbcUrl("jdbc:h2:" + directory.getCacheDirectory().resolve(Path.of("db", "catalog")));
        dataSource.setDriverClassName(Driver.class.getName());
        // The schema script is sent as a single execute on a connection borrowed from the pool.
        // Try-with-resources returns the connection and closes the statement and the stream. If
        // catalog.sql is not found, the stream is null and reading it throws, which lands in the
        // catch below.
        try (Connection connection = dataSource.getConnection(); Statement statement = connection.createStatement();
             InputStream schema = StorageModule.class.getResourceAsStream("catalog.sql")) {
            statement.execute(new String(schema.readAllBytes(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            // Closing the pool on any failure keeps its connections from staying open once the
            // exception is rethrown to Guice.
            dataSource.close();
            throw e;
        }
        return dataSource;
    }

    @Provides
    @Singleton
    @SuppressWarnings({"unchecked", "rawtypes"})
    static FileStore provideFileStore(StoreBacking backing, FileStoreImpl catalog, EntryAcceptanceTracker freeSpaceTracker, UsedSizeSnapshotProvider usedSize, EventDispatcher events) {
        return StoreBacking.createStore(backing, catalog, freeSpaceTracker, usedSize, events);
    }
}
