/*
 * Checks that ParentCacheEntryFetcher remembers a failed parent load for the configured error
 * back-off. It uses a clock moved by hand and a loader that always fails. Two fetches of the same
 * key, ten seconds apart, call the loader only once.
 */
package com.torronix.enterprise.edgenode;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.torronix.edge.node.bazel.EdgeBazelConfig;

import java.io.IOException;
import java.time.Clock;
import java.time.Duration;
import java.time.Instant;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;

import ratpack.exec.ExecController;
import ratpack.exec.Promise;
import ratpack.exec.internal.DefaultExecController;

class ParentCacheEntryFetcherTest {

    /**
     * The test clock's current instant. Reassigning it is the only way time passes for the
     * fetcher.
     */
    private Instant now = Instant.parse("2026-12-15T00:00:00Z");

    @Test
    void failedFetchBacksOffForTheConfiguredInterval() throws Exception {
        AtomicInteger loads = new AtomicInteger();
        Clock clock = new Clock() {
            @Override public ZoneId getZone() { return ZoneOffset.UTC; }
            @Override public Clock withZone(ZoneId zone) { return this; }
            @Override public Instant instant() { return now; }
        };
        // Default EdgeBazelConfig except for a 30 second error back-off.
        EdgeBazelConfig config = BuildableValue.build(EdgeBazelConfig.class, b -> b.setCacheEntryErrorBackOffInterval(Duration.ofSeconds(30)));
        ParentCacheEntryFetcher fetcher = new ParentCacheEntryFetcher(config, clock, key -> {
            loads.incrementAndGet();
            return Promise.error(new IOException("parent unreachable"));
        });
        try (ExecController exec = new DefaultExecController(1)) {
            StoreKey key = StoreKey.of("0123456789abcdef");
            // await rethrows if the promise fails, so getDataFromParent must still produce a value
            // after the loader's error.
            await(exec, fetcher.getDataFromParent(key));
            // 10 seconds on, past the 3 second timeout but within the 30 second back-off.
            now = now.plusSeconds(10);
            await(exec, fetcher.getDataFromParent(key));
            // A load count of 1 means the second fetch was answered without calling the loader
            // again.
            assertEquals(1, loads.get());
        }
    }

    /**
     * Runs the promise on a new execution and blocks for up to 10 seconds. An error completes the
     * future exceptionally, so get rethrows it.
     */
    private static <T> T await(ExecController exec, Promise<T> promise) throws Exception {
        CompletableFuture<T> result = new CompletableFuture<>();
        exec.fork().onError(result::completeExceptionally).start(execution -> promise.then(result::complete));
        return result.get(10, TimeUnit.SECONDS);
    }
}
