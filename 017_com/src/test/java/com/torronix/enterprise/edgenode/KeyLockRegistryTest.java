/*
 * Tests KeyLockRegistry using a clock the test sets by hand and two execution threads. A read2 on
 * a key is held open by capturing its async Downstream. The clock then jumps an hour, and
 * writeOverriding takes the same key while the read still holds it. The stale read is completed
 * only after that, and the registry must end with size 1 while the writer is still pending.
 */
package com.torronix.enterprise.edgenode;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.time.Clock;
import java.time.Duration;
import java.time.Instant;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

import ratpack.exec.Downstream;
import ratpack.exec.Promise;
import ratpack.exec.internal.DefaultExecController;

class KeyLockRegistryTest {

    /**
     * Mutable instant the test clock returns. Reassigning it is the only way time moves for the
     * registry.
     */
    private Instant now = Instant.parse("2024-01-01T10:00:00Z");

    @Test
    void staleHolderReleaseLeavesTheOverridingWriterCounted() throws Exception {
        Clock clock = new Clock() {
            @Override
            public ZoneOffset getZone() {
                return ZoneOffset.UTC;
            }

            @Override
            public Clock withZone(ZoneId zone) {
                return this;
            }

            @Override
            public Instant instant() {
                return now;
            }
        };
        // The second argument maps any key to a promise of an empty Optional.
        KeyLockRegistry<StoreEntry> registry = new KeyLockRegistry<>(clock, key -> Promise.value(Optional.empty()));
        StoreKey key = StoreKey.of("a1b2c3");

        try (DefaultExecController controller = new DefaultExecController(2)) {
            // read2's async body hands its Downstream out here and never completes by itself, so
            // the read stays in progress until success is called.
            CompletableFuture<Downstream<? super String>> reader = new CompletableFuture<>();
            CompletableFuture<Void> readDone = new CompletableFuture<>();
            controller.fork()
                .onComplete(execution -> readDone.complete(null))
                .start(execution -> registry.read2(key, entry -> Promise.<String>async(reader::complete)).then(value -> {}));
            Downstream<? super String> staleReader = reader.get(10, TimeUnit.SECONDS);

            // One hour is far beyond the five-minute duration later passed to writeOverriding.
            now = now.plus(Duration.ofHours(1));
            CompletableFuture<Downstream<? super String>> writer = new CompletableFuture<>();
            controller.fork()
                .start(execution -> registry.writeOverriding(key, Duration.ofMinutes(5), entry -> Promise.<String>async(writer::complete)).then(value -> {}));
            // Getting the writer's Downstream shows that the write body started while the stale
            // read had not finished.
            writer.get(10, TimeUnit.SECONDS);

            // Completing the stale read now makes its release run after the override. readDone
            // waits for that execution to end before size is checked.
            staleReader.success("done");
            readDone.get(10, TimeUnit.SECONDS);

            assertEquals(1, registry.size());
        }
    }
}
