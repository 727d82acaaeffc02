/*
 * Builds the edge store's injector over a temporary directory and writes three 1 MiB entries. It
 * then sets a storage budget half an entry below the bytes in use and runs one eviction operation.
 * It checks that key 1 is gone, keys 2 and 3 remain, the catalog holds two items and the observer
 * counts one eviction. The StorageStateProvider binding reads an AtomicReference that is filled
 * only after the writes, so the budget is in place before MaintainSizeTask runs. run drives each
 * promise on the test's ExecController and waits for its value.
 */
package com.torronix.enterprise.ratpack.filestore.core.eviction;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.common.base.Ticker;
import com.google.inject.AbstractModule;
import com.google.inject.Guice;
import com.google.inject.Injector;
import com.google.inject.Scopes;
import com.google.inject.TypeLiteral;
import com.google.inject.util.Modules;
import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.buildcachenode.CancellationToken2;
import com.torronix.enterprise.edgenode.AccessTimePolicy;
import com.torronix.enterprise.edgenode.BatchEvictionMetricsModule;
import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.CompositeFileStoreProvider;
import com.torronix.enterprise.edgenode.ConfigModule;
import com.torronix.enterprise.edgenode.EdgeFileStoreModule;
import com.torronix.enterprise.edgenode.EntryCatalog;
import com.torronix.enterprise.edgenode.EntryMetadata;
import com.torronix.enterprise.edgenode.EntryStore;
import com.torronix.enterprise.edgenode.EvictionModule2;
import com.torronix.enterprise.edgenode.EvictionObserver;
import com.torronix.enterprise.edgenode.ExecutionCoreModule;
import com.torronix.enterprise.edgenode.FeatureModule;
import com.torronix.enterprise.edgenode.FileSystemBackingModule;
import com.torronix.enterprise.edgenode.FlywayMigrationService;
import com.torronix.enterprise.edgenode.H2CatalogModule;
import com.torronix.enterprise.edgenode.H2LocationModule;
import com.torronix.enterprise.edgenode.StorageBudget;
import com.torronix.enterprise.edgenode.StorageStateProvider;
import com.torronix.enterprise.edgenode.StoreCatalog;
import com.torronix.enterprise.edgenode.StoreEntry;
import com.torronix.enterprise.edgenode.StoreKey;
import com.torronix.enterprise.edgenode.StreamSubmissionFactory;
import com.torronix.enterprise.java.storage.StorageSize;
import com.torronix.enterprise.ratpack.filestore.core.guice.FilesystemBackingH2CatalogSameDirConfig;
import com.zaxxer.hikari.HikariDataSource;

import io.netty.buffer.ByteBufAllocator;
import io.netty.buffer.Unpooled;

import java.nio.file.Path;
import java.time.Clock;
import java.time.Instant;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ratpack.exec.ExecController;
import ratpack.exec.Operation;
import ratpack.exec.Promise;
import ratpack.exec.internal.DefaultExecController;
import ratpack.stream.Streams;

/**
 * The edge's size maintenance as EvictionModule2 (FileStoreServicesModule) binds it, on the edge's store as
 * FileStoreModule composes it over the H2 catalog: with the store one entry over its target, a cycle of the build
 * cache node's StorageBasedEviction removes the least recently used entry from the backing and the catalog, and the
 * eviction metrics count it.
 */
class MaintainSizeTaskTest {

    /**
     * SIZE is 1,048,576 bytes. It is both the length of each entry and the step used to place the
     * target.
     */
    private static final int SIZE = 1024 * 1024;

    @TempDir
    Path dir;

    @Test
    void evictsTheLeastRecentlyUsedEntryOverTheTarget() throws Exception {
        // This stays empty until the budget is set below; before then the bound provider hands
        // back null.
        AtomicReference<StorageBudget> state = new AtomicReference<>();
        try (ExecController exec = new DefaultExecController(2)) {
            Injector injector = Guice.createInjector(new H2LocationModule(), new H2CatalogModule(), new FileSystemBackingModule(),
                new ConfigModule(), new FeatureModule(), new ExecutionCoreModule(), new EvictionModule2(), new BatchEvictionMetricsModule(),
                // The storage monitor's state is the test's: the target the eviction works to.
                Modules.override(new EdgeFileStoreModule()).with(binder -> binder.bind(StorageStateProvider.class).toInstance(state::get)),
                new AbstractModule() {
                    @Override
                    protected void configure() {
                        bind(ExecController.class).toInstance(exec);
                        bind(Clock.class).toInstance(Clock.systemUTC());
                        bind(Ticker.class).toInstance(Ticker.systemTicker());
                        bind(ByteBufAllocator.class).toInstance(ByteBufAllocator.DEFAULT);
                        bind(AccessTimePolicy.class).toInstance(AccessTimePolicy.PASSTHROUGH);
                        // In singleton scope, the store written to and the store the eviction task
                        // works on are the same instance.
                        bind(EntryStore.class).toProvider(new TypeLiteral<CompositeFileStoreProvider<? extends StoreEntry>>() {}).in(Scopes.SINGLETON);
                        // The cache directory is JUnit's temporary directory.
                        bind(FilesystemBackingH2CatalogSameDirConfig.class).toInstance(
                            Buildable.build(FilesystemBackingH2CatalogSameDirConfig.class, b -> b.setCacheDirectory(dir)));
                    }
                });
            // Migrations run before the catalog starts, and both happen before any entry is
            // written.
            injector.getInstance(FlywayMigrationService.class).onStart(null);
            // The catalog's onStart is wrapped in an Operation so that it runs inside a Ratpack
            // execution.
            run(exec, Operation.of(() -> injector.getInstance(StoreCatalog.class).onStart(null)).promise());

            EntryStore store = injector.getInstance(EntryStore.class);
            // The keys are written one after another with metadata stamped Instant.now(), so key 1
            // carries the earliest time.
            List<StoreKey> keys = List.of(StoreKey.of("00000000000000000000000000000001"), StoreKey.of("00000000000000000000000000000002"),
                StoreKey.of("00000000000000000000000000000003"));
            for (StoreKey key : keys) {
                // Each write streams one zero-filled buffer of SIZE bytes and declares that
                // length. run waits for each write before starting the next key.
                run(exec, store.query(new StreamSubmissionFactory().write(key, Streams.publish(List.of(Unpooled.wrappedBuffer(new byte[SIZE]))),
                    new EntryMetadata(Instant.now()), SIZE, false)));
            }
            // The total is taken from the store rather than assumed to be 3 × SIZE.
            long used = store.config().totalBytes();
            // The target is half an entry below use. For example, with used = 3,145,728 the target
            // is 3,145,728 − 524,288 = 2,621,440, and evicting one 1 MiB entry leaves 2,097,152,
            // which is under it.
            state.set(BuildableValue.build(StorageBudget.class, b -> b.setEffectiveTargetSize(StorageSize.ofBytes(used - SIZE / 2))
                .setCurrentSize(StorageSize.ofBytes(used)).setFreeSpaceSize(StorageSize.ofGibibytes(1))));

            // The cycle runs once, with the none cancellation token.
            run(exec, injector.getInstance(MaintainSizeTask.class).createEvictionOperation(CancellationToken2.none()).promise());

            EntryCatalog<?> catalog = injector.getInstance(EntryCatalog.class);
            assertFalse(run(exec, catalog.contains(keys.get(0))));
            // Keys 2 and 3 must both still be present.
            assertTrue(run(exec, catalog.contains(keys.get(1))) && run(exec, catalog.contains(keys.get(2))));
            assertEquals(2, catalog.getPolicy().getItems());
            // The count the status push reports.
            assertEquals(1, injector.getInstance(EvictionObserver.class).getEvictedCount());
            // The H2 connection pool is closed before the test ends.
            injector.getInstance(HikariDataSource.class).close();
        }
    }

    /**
     * Forks an execution on exec and blocks up to ten seconds. then stores the value, and
     * onComplete completes the future with whatever was stored. An error completes the future
     * exceptionally first, and get rethrows it wrapped in ExecutionException. An operation's
     * promise yields null.
     */
    private static <T> T run(ExecController exec, Promise<T> promise) throws Exception {
        CompletableFuture<T> result = new CompletableFuture<>();
        AtomicReference<T> value = new AtomicReference<>();
        exec.fork().onError(result::completeExceptionally).onComplete(e -> result.complete(value.get())).start(e -> promise.then(value::set));
        return result.get(10, TimeUnit.SECONDS);
    }
}
