/*
 * Tests InputFileProvider against an in-memory ContentStore whose contents are the stored set.
 * Reading a hash that is not in the set counts a miss and passes the reader an empty Optional. The
 * test imitates a later store by adding the hash and calling every registered listener's onStore.
 * Over two rounds on the same provider, it removes the hash, waits until the provider has missed
 * on it, stores it again, and expects the receiver to be called in each round. The retainer does
 * nothing, so store notifications are the only event that changes what a read finds.
 */
package com.torronix.enterprise.edgenode;

import static org.junit.jupiter.api.Assertions.assertTrue;

import io.netty.buffer.ByteBuf;

import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;
import org.reactivestreams.Publisher;

import ratpack.exec.Operation;
import ratpack.exec.Promise;
import ratpack.exec.internal.DefaultExecController;

class InputFileProviderTest {

    /**
     * Hashes the fake store currently holds. The set is concurrent because the test thread removes
     * from it while an execution thread adds to it.
     */
    private final Set<FileHash> stored = ConcurrentHashMap.newKeySet();
    /**
     * Listeners the provider registers. Copy-on-write lets forEach during a notification run
     * safely alongside an add or remove on another thread.
     */
    private final List<ContentStore.StoreListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Counts reads of absent hashes, and awaitMisses polls it to learn that the provider has
     * already looked for the file.
     */
    private final AtomicInteger misses = new AtomicInteger();

    private final ContentStore store = new ContentStore() {
        @Override
        public void addListener(StoreListener listener) {
            listeners.add(listener);
        }

        @Override
        public void removeListener(StoreListener listener) {
            listeners.remove(listener);
        }

        @Override
        public <T> Promise<T> readContent(FileHash hash, ContentReader<T> reader) {
            if (!stored.contains(hash)) {
                misses.incrementAndGet();
                // An absent hash still invokes the reader, with an empty Optional, and the
                // reader's promise becomes the result of the read.
                return Promise.flatten(() -> reader.read(Optional.empty()));
            }
            // Present content reports length 0 and throws if streamed, so only its presence can
            // affect the provider.
            return Promise.flatten(() -> reader.read(Optional.of(new StoredContent() {
                @Override
                public Publisher<? extends ByteBuf> stream() {
                    throw new UnsupportedOperationException();
                }

                @Override
                public long length() {
                    return 0;
                }
            })));
        }

        @Override
        public Promise<Boolean> store(FileHash hash, Publisher<? extends ByteBuf> stream, long contentSize) {
            // store throws if called.
            throw new UnsupportedOperationException();
        }
    };

    private final HashRetainer<FileHash> retainer = new HashRetainer<>() {
        @Override
        public void retain(FileHash hash) {
        }

        @Override
        public void release(FileHash hash) {
        }

        @Override
        public void recordHit() {
        }

        @Override
        public void recordMiss(FileHash hash) {
        }
    };

    @Test
    void fileStoredAgainAfterEvictionIsSentToTheNextReceiver() throws Exception {
        FileHash hash = FileHash.of("abc123");
        // Requires the one hash, and the second set is empty.
        RequiredFilesStatusMessage required = RequiredFilesStatusMessage.create(Set.of(hash), Set.of());
        // Each receiveFile call releases one permit, and the tryAcquire in each round takes one
        // permit.
        Semaphore received = new Semaphore(0);
        InputFileProvider.InputFileReceiver receiver = new InputFileProvider.InputFileReceiver() {
            @Override
            public UUID receiverId() {
                // A new random id is returned on every call.
                return UUID.randomUUID();
            }

            @Override
            public Operation receiveFile(FileHash fileHash) {
                return Operation.of(received::release);
            }
        };

        // One execution thread. Try-with-resources closes in reverse order, so the provider closes
        // before the controller.
        try (DefaultExecController controller = new DefaultExecController(1);
             InputFileProvider provider = new InputFileProvider(store, retainer, ContentFetcher.NONE)) {
            for (int round = 1; round <= 2; round++) {
                // Removing the hash at the start of each round makes the provider's first read in
                // that round miss, including in the second round after a delivery.
                stored.remove(hash);
                int missesBefore = misses.get();
                controller.fork().start(e -> provider.provideInputFiles(required, h -> Operation.noop(), receiver));
                // The hash is stored only after the miss is seen, so the onStore notification
                // arrives after the provider has already looked.
                awaitMisses(missesBefore + 1);
                controller.fork().start(e -> {
                    // The hash is added before the listeners run, so a listener that reads again
                    // finds it present.
                    stored.add(hash);
                    listeners.forEach(listener -> listener.onStore(hash));
                });

                // In the second round the same hash is stored a second time on the same provider,
                // and it must still reach the receiver.
                assertTrue(received.tryAcquire(10, TimeUnit.SECONDS), "receiver notified in round " + round);
            }
        }
    }

    /**
     * Polls every 10 ms until the miss count reaches expected or 10 seconds pass. It returns in
     * either case, so a timeout shows up later as the failing tryAcquire.
     */
    private void awaitMisses(int expected) throws InterruptedException {
        long deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
        while (misses.get() < expected && System.nanoTime() < deadline) {
            Thread.sleep(10);
        }
    }
}
