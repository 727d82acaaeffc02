/*
 * Drives cache eviction over an entry store and reports each evicted or vanished entry to a
 * CacheCleaner with its key and content length. A full purge lists every key, fetches the keys one
 * after another, and tallies count and bytes in an EvictionAccumulator. It then passes that tally
 * and the elapsed time to the cleaner. Background purges run on a forked execution, and an atomic
 * flag stops a second one from starting while one is in flight. Configuration sits in a volatile
 * field that configure replaces and logs.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.time.Clock;
import java.time.Duration;
import java.time.Instant;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicBoolean;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.exec.Operation;
import ratpack.exec.Promise;
import ratpack.func.Action;
import ratpack.service.DependsOn;
import ratpack.service.StartEvent;

/**
 * Singleton so the purging flag and config are shared; DependsOn makes Ratpack start this service
 * after MaintenanceLockDependent.
 */
@Singleton
@DependsOn(MaintenanceLockDependent.class)
final class DefaultCachePurger implements CachePurger, TrackerService {

    private static final Logger LOG = LoggerFactory.getLogger(DefaultCachePurger.class);

    private final EntryStore entryStore;
    /**
     * Package-private because EvictionAccumulator reaches the cleaner through its owner reference.
     */
    final CacheCleaner evictionListener;

    private final StorageStateProvider storageState;
    private final Clock clock;
    /**
     * Volatile so a config replaced by configure is seen by other threads without locking; it
     * starts as FileStoreManagerConfig.create().
     */
    private volatile FileStoreManagerConfig config = FileStoreManagerConfig.create();

    /**
     * True while a background purge is in flight; tryStartPurge sets it and the forked execution's
     * completion clears it.
     */
    private final AtomicBoolean purging = new AtomicBoolean();

    @SuppressWarnings("WeakerAccess")
    @Inject
    DefaultCachePurger(
        EntryStore entryStore,
        CacheCleaner evictionListener,
        Clock clock,
        StorageStateProvider storageState
    ) {
        this.entryStore = entryStore;
        this.evictionListener = evictionListener;
        this.clock = clock;
        this.storageState = storageState;
    }

    @Override
    public void onStart(StartEvent event) throws Exception {
        // Registered at service start so removals reported by the store reach the cleaner in
        // MISSING_FILE mode from then on.
        reportMissingEntries();
    }

    @Override
    public UsedSizeSnapshot getStatistics() {
        return this.entryStore.config();
    }

    @Override
    public StorageBudget getStorageState() {
        return storageState.getState();
    }

    @Override
    public void configure(FileStoreManagerConfig config) {
        this.config = config;

        // An explicit target size wins; otherwise the log reports maximum available and adds the
        // overridden volume size if one is present.
        String targetCache = config.getTargetSize().isEmpty()
            ? (
                config.getOverrideMaximumSize().isPresent()
                    ? "target cache size = maximum available, overridden volume size = " + config.getOverrideMaximumSize().get()
                    : "target cache size = maximum available"
            )
            : "target cache size = " + config.getTargetSize().get();

        LOG.info(
            "Configured storage settings: {}, free space buffer size = {}, incoming buffer entry size = {}",
            targetCache,
            config.getFreeSpaceBufferSize(),
            config.getIncomingBufferEntrySize().orElse(null)
        );

        config.getMaxEntryAge().ifPresentOrElse(
            age -> LOG.info("Configured age based eviction with max age set to {}", age),
            () -> LOG.info("Configuration disabled age based eviction")
        );

    }

    @Override
    public FileStoreManagerConfig getConfig() {
        return this.config;
    }

    @Override
    public Operation createPurgeOperation() {
        // flatten defers the body, so the start instant is taken and cleanupAll runs only when the
        // returned operation executes, not when it is built.
        return Operation.flatten(() -> {
            Instant start = clock.instant();
            evictionListener.cleanupAll();

            return entryStore
                .summarize()
                .nextOp(listing -> {
                    EvictionAccumulator accumulator = new EvictionAccumulator(this);
                    // The cleanup step receives the accumulator's entry count and byte total plus
                    // the time elapsed since start.
                    return Operation.of(() -> evictEach(listing.keys().iterator(), accumulator))
                        .next(() -> evictionListener.cleanupWithinWindow(accumulator.entryCount, accumulator.totalBytes, Duration.between(start, clock.instant())));
                })
                .operation();
        });
    }

    @Override
    public Promise<EntryRecord> evictEntry(StoreKey storeKey) {
        // The record is returned whether or not it is present; only a present record is reported
        // to the cleaner, in SINGLE mode.
        return entryStore.get(storeKey)
            .next(res -> {
                if (res.isPresent()) {
                    evictionListener.cleanupEntryWithMode(storeKey, res.getEntry().getContentLength(), CacheCleaner.ScanMode.SINGLE);
                }
            });
    }

    @SuppressWarnings("unused")
    @Override
    public void startBackgroundPurge() {
        if (tryStartPurge()) {
            // onComplete resets the flag when the execution completes, whether the purge succeeded
            // or failed, so a later call can start another.
            Forks.fork(this.getClass(), "Background cache purge task")
                .onComplete(e -> this.purging.set(false))
                .start(createPurgeOperation());
        }
    }

    boolean tryStartPurge() {
        // compareAndSet lets exactly one caller flip false to true; every other caller gets false
        // until the flag is cleared.
        return purging.compareAndSet(false, true);
    }

    /**
     * Recursion happens inside each then callback, so keys are fetched one at a time; absent
     * records are skipped without ending the walk, and an empty iterator stops at once.
     */
    private void evictEach(Iterator<StoreKey> keys, Action<? super KeyedEntry> onEvict) {
        if (keys.hasNext()) {
            StoreKey next = keys.next();
            entryStore.get(next)
                .then(record -> {
                    if (record.isPresent()) {
                        onEvict.execute(record.getEntry());
                    }
                    evictEach(keys, onEvict);
                });
        }
    }

    private void reportMissingEntries() {
        // The anonymous listener forwards each removed entry's key and length in MISSING_FILE
        // mode; then() subscribes to the result of the registration.
        entryStore.register2(new StoreListener() {
            @Override
            public void onEntryRemoved(KeyedEntry entry) {
                evictionListener.cleanupEntryWithMode(entry.getKey(), entry.getContentLength(), CacheCleaner.ScanMode.MISSING_FILE);
            }
        }).then();
    }

}
