package com.torronix.enterprise.edgenode;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.common.base.Ticker;
import com.google.inject.AbstractModule;
import com.google.inject.Guice;
import com.google.inject.Injector;
import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.ratpack.filestore.core.guice.FilesystemBackingH2CatalogSameDirConfig;
import com.zaxxer.hikari.HikariDataSource;

import io.micrometer.prometheusmetrics.PrometheusConfig;
import io.micrometer.prometheusmetrics.PrometheusMeterRegistry;
import io.netty.buffer.ByteBufAllocator;

import java.nio.file.Path;
import java.time.Clock;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ratpack.exec.ExecController;
import ratpack.exec.Operation;
import ratpack.exec.Promise;
import ratpack.exec.Result;
import ratpack.exec.util.ParallelBatch;
import ratpack.exec.internal.DefaultExecController;

/**
 * The file store's H2 catalog as H2CatalogModule wires it (with the location FileStoreServicesModule
 * installs): the schema is migrated on start, a stored entry is in the catalog, and a restarted node
 * finds it and its size in the database under the cache directory.
 */
class H2CatalogModuleTest {

    @TempDir
    Path dir;

    @Test
    void catalogKeepsEntriesInTheDatabaseAcrossARestart() throws Exception {
        StoreKey key = StoreKey.of("0123456789abcdef");
        try (ExecController exec = new DefaultExecController(2)) {
            Injector first = start(exec);
            EntryCatalog<StoreEntry> catalog = first.getInstance(EntryCatalog.class);
            StoreEntry entry = first.getInstance(StoreEntryFactory.class).create(key, 5, null, new EntryMetadata(Instant.now()));
            run(exec, catalog.checkEntry(entry));
            assertTrue(run(exec, catalog.contains(key)));
            first.getInstance(HikariDataSource.class).close();

            Injector second = start(exec);
            EntryCatalog<StoreEntry> restarted = second.getInstance(EntryCatalog.class);
            assertTrue(run(exec, restarted.contains(key)));
            assertEquals(5, restarted.getPolicy().getEntriesBytes());
            second.getInstance(HikariDataSource.class).close();
        }
    }

    @Test
    void compactionShutsCatalogReadsOut() throws Exception {
        try (ExecController exec = new DefaultExecController(2)) {
            Injector injector = start(exec);
            // Reads of the catalog (the status push's probe) made while the compaction closes and reopens the
            // database wait for it.
            CatalogDao catalog = injector.getInstance(CatalogDao.class);
            List<Promise<?>> work = new ArrayList<>(List.of(injector.getInstance(CompactionService.class).clearAll().promise()));
            for (int i = 0; i < 20; i++) {
                work.add(catalog.probe(Duration.ofSeconds(5)));
            }
            assertTrue(run(exec, ParallelBatch.of(work).yieldAll()).stream().noneMatch(Result::isError));
            injector.getInstance(HikariDataSource.class).close();
        }
    }

    private Injector start(ExecController exec) throws Exception {
        // The catalog modules as FileStoreServicesModule installs them, with the bindings the
        // launcher's other modules give (the edge's BuildCacheNodeModule gives the cache directory).
        Injector injector = Guice.createInjector(new H2LocationModule(), new H2CatalogModule(), new FileSystemBackingModule(),
            new ConfigModule(), new FeatureModule(), new ExecutionCoreModule(), new AbstractModule() {
                @Override
                protected void configure() {
                    bind(ExecController.class).toInstance(exec);
                    bind(Clock.class).toInstance(Clock.systemUTC());
                    bind(Ticker.class).toInstance(Ticker.systemTicker());
                    bind(ByteBufAllocator.class).toInstance(ByteBufAllocator.DEFAULT);
                    bind(PrometheusMeterRegistry.class).toInstance(new PrometheusMeterRegistry(PrometheusConfig.DEFAULT));
                    bind(AccessTimePolicy.class).toInstance(AccessTimePolicy.PASSTHROUGH);
                    bind(FilesystemBackingH2CatalogSameDirConfig.class).toInstance(
                        Buildable.build(FilesystemBackingH2CatalogSameDirConfig.class, b -> b.setCacheDirectory(dir)));
                }
            });
        // The services the catalog rests on, started in their declared order.
        injector.getInstance(FlywayMigrationService.class).onStart(null);
        run(exec, Operation.of(() -> injector.getInstance(StoreCatalog.class).onStart(null)).promise());
        return injector;
    }

    private static <T> T run(ExecController exec, Promise<T> promise) throws Exception {
        // Completes once the execution has finished, with all the work the promise started in it.
        CompletableFuture<T> result = new CompletableFuture<>();
        AtomicReference<T> value = new AtomicReference<>();
        exec.fork().onError(result::completeExceptionally).onComplete(e -> result.complete(value.get())).start(e -> promise.then(value::set));
        return result.get(10, TimeUnit.SECONDS);
    }
}
