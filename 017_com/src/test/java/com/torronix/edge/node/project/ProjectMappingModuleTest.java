/*
 * Builds the project-id resolver from ProjectMappingModule twice over one file-based H2 catalog,
 * to show that mappings written by one instance are loaded by the next before it assigns new ids.
 * The database is migrated once up front, and each service then gets its own injector sharing the
 * exec controller and data source. Every asynchronous call goes through run, which forks an
 * execution on the shared controller and blocks until it completes.
 */
package com.torronix.edge.node.project;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.inject.AbstractModule;
import com.google.inject.Guice;
import com.google.inject.Injector;
import com.google.inject.TypeLiteral;
import com.torronix.edge.node.store.BuildCacheNodeConfig;
import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.CacheStore;
import com.torronix.enterprise.edgenode.DefaultProjectMapStore;
import com.torronix.enterprise.edgenode.EntryCatalog;
import com.torronix.enterprise.edgenode.FlywayMigrationService;
import com.torronix.enterprise.edgenode.ProjectIdResolver;
import com.torronix.enterprise.edgenode.ProjectIdentifier;
import com.torronix.enterprise.edgenode.ProjectMappingModule;
import com.torronix.enterprise.edgenode.StoreEntry;
import com.torronix.h2.FlywayMigrationSpec;

import java.lang.reflect.Proxy;
import java.nio.file.Path;
import java.time.Clock;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import javax.sql.DataSource;

import org.h2.jdbcx.JdbcDataSource;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ratpack.exec.ExecController;
import ratpack.exec.Promise;
import ratpack.exec.internal.DefaultExecController;

/**
 * The edge's project mappings as ProjectMappingModule binds them, kept in the catalog database
 * (the schema the file store's Flyway spec migrates) across a restart.
 */
class ProjectMappingModuleTest {

    @TempDir
    Path dir;

    @Test
    void mappingsSurviveARestartAndNewIdsFollowThem() throws Exception {
        JdbcDataSource dataSource = new JdbcDataSource();
        dataSource.setURL("jdbc:h2:" + dir.resolve("catalog"));
        // Runs before either service is built, so the MIGRATION and FILESTORE schemas exist when
        // the first mapping is written.
        new FlywayMigrationService(dataSource, BuildableValue.build(FlywayMigrationSpec.class, builder ->
            builder.setSchemas(List.of("MIGRATION", "FILESTORE")).setSchemaLocation("db/migration"))).onStart(null);
        // One worker thread; the controller closes when the block ends, after the second service
        // has been stopped.
        try (ExecController exec = new DefaultExecController(1)) {
            BuildCacheNodeProjectMappingService first = service(exec, dataSource);
            // The first identifier this fresh service resolves is assigned internal id 1.
            assertEquals(1, run(exec, first.resolveInternalId(ProjectIdentifier.of("proj-a", 42))));
            // Pending updates are written to the database here; without the flush the second
            // service would find no mapping to load.
            run(exec, first.flushPendingUpdates().promise());

            // A restarted node loads the persisted mapping before it hands out new ids.
            BuildCacheNodeProjectMappingService second = service(exec, dataSource);
            // onStart is called inside an execution through Promise.sync, so run waits until all
            // the work it started has finished.
            run(exec, Promise.sync(() -> { second.onStart(null); return true; }));
            // Mapping 1 yields the project recorded with 42, which the second service can only
            // know from the database.
            assertEquals(42, second.findProjectByInternalId(1).orElseThrow().getInternalId());
            // A new project gets 2, the next id after the loaded mapping, not 1 again.
            assertEquals(2, run(exec, second.resolveInternalId(ProjectIdentifier.of("proj-b"))));
            // Stopped before the controller closes at the end of the try block.
            second.onStop(null);
        }
    }

    /**
     * Each call builds a fresh injector, so the two calls in the test give independent services
     * over the same data source.
     */
    private static BuildCacheNodeProjectMappingService service(ExecController exec, DataSource dataSource) {
        // The catalog holds entries of project 1 only, so no mapping is stale.
        EntryCatalog<?> catalog = (EntryCatalog<?>) Proxy.newProxyInstance(ProjectMappingModuleTest.class.getClassLoader(),
            new Class<?>[]{EntryCatalog.class}, (proxy, method, args) -> Promise.value(Set.of(1)));
        // ProjectMappingModule supplies the resolver; the extra module binds the controller,
        // default node config, a project map store over the shared data source and the proxy
        // catalog.
        Injector injector = Guice.createInjector(new ProjectMappingModule(), new AbstractModule() {
            @Override
            protected void configure() {
                bind(ExecController.class).toInstance(exec);
                bind(BuildCacheNodeConfig.class).toInstance(BuildableValue.defaultInstance(BuildCacheNodeConfig.class));
                bind(CacheStore.class).toInstance(new DefaultProjectMapStore(Clock.systemUTC(), dataSource));
                bind(new TypeLiteral<EntryCatalog<? extends StoreEntry>>() {}).toInstance((EntryCatalog<? extends StoreEntry>) catalog);
            }
        });
        // The cast holds only while the module binds ProjectIdResolver to
        // BuildCacheNodeProjectMappingService; otherwise it throws ClassCastException.
        return (BuildCacheNodeProjectMappingService) injector.getInstance(ProjectIdResolver.class);
    }

    private static <T> T run(ExecController exec, Promise<T> promise) throws Exception {
        // Completes once the execution has finished, with all the work the promise started in it.
        CompletableFuture<T> result = new CompletableFuture<>();
        AtomicReference<T> value = new AtomicReference<>();
        // The value is captured in then but handed to the future only in onComplete, after the
        // whole execution ends; an error completes the future exceptionally instead.
        exec.fork().onError(result::completeExceptionally).onComplete(e -> result.complete(value.get())).start(e -> promise.then(value::set));
        // A hang raises TimeoutException after ten seconds and an execution error surfaces as
        // ExecutionException, either failing the test.
        return result.get(10, TimeUnit.SECONDS);
    }
}
