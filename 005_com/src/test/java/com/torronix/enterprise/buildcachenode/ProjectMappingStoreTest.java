/*
 * Checks that a project mapping store hands back an internal id that resolves to the later of two
 * ProjectId values allocated under one name. The store is built over a catalog stub and over a
 * JDBC project map whose H2 data source has no URL set. Each store promise goes through the run
 * helper, which starts it on a fresh execution of a one-thread controller and blocks the test
 * thread for its value.
 */
package com.torronix.enterprise.buildcachenode;

import com.torronix.buildcache.node.store.ImmutableBuildCacheNodeConfig;
import com.torronix.enterprise.ratpack.filestore.api.FileStoreContent;

import java.lang.reflect.Proxy;
import java.time.Clock;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.h2.jdbcx.JdbcDataSource;
import org.junit.jupiter.api.Test;

import ratpack.exec.ExecController;
import ratpack.exec.Promise;
import ratpack.exec.internal.DefaultExecController;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * The node's in-memory project mappings; their persistence is only queued here, never flushed.
 */
class ProjectMappingStoreTest {

    @Test
    void aProjectWithANewInternalIdGetsAReferenceIdThatResolvesToIt() throws Exception {
        // Dynamic proxy on which every method returns null. A method with a primitive return type
        // called on it would fail with a NullPointerException on unboxing.
        StoreCatalog<? extends FileStoreContent> catalog = (StoreCatalog<? extends FileStoreContent>) Proxy.newProxyInstance(
            getClass().getClassLoader(), new Class<?>[]{StoreCatalog.class}, (proxy, method, args) -> null);
        // Closing the controller at the end of the block shuts down its single thread.
        try (ExecController exec = new DefaultExecController(1)) {
            ProjectMappingStore store = new ProjectMappingStore(new JdbcProjectMap(Clock.systemUTC(), new JdbcDataSource()),
                catalog, ImmutableBuildCacheNodeConfig.builder().build(), exec);
            run(exec, store.allocateInternalId(ProjectId.of("proj-a", 42)));
            // Second allocation under the same name with 43. The lookup below must map this id to
            // 43, not to the earlier 42.
            int remapped = run(exec, store.allocateInternalId(ProjectId.of("proj-a", 43)));
            assertEquals(Optional.of(ProjectId.of("proj-a", 43)), store.findByInternalId(remapped));
        }
    }

    private static <T> T run(ExecController exec, Promise<T> promise) throws Exception {
        CompletableFuture<T> result = new CompletableFuture<>();
        // The future completes with the promise's value, or exceptionally through onError if the
        // execution fails.
        exec.fork().onError(result::completeExceptionally).start(e -> promise.then(result::complete));
        // A failed execution surfaces here as an ExecutionException, and a promise that never
        // yields ends in a TimeoutException after ten seconds.
        return result.get(10, TimeUnit.SECONDS);
    }
}
