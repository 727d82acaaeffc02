/*
 * Manages a cache file store: it holds the active configuration, reports usage and storage state,
 * and removes entries either one at a time or by sweeping every key in a store snapshot. Each
 * removal is reported to the monitor with a scan mode that tells how it happened: SINGLE for
 * direct removals, FULL for sweeps, and MISSING_FILE for entries the store evicts on its own after
 * start. A sweep resets the monitor, walks the snapshot keys one at a time through the store, then
 * records totals and elapsed time. An atomic flag keeps startPurge from launching a sweep while
 * one it launched is still running.
 */
package com.torronix.enterprise.buildcachenode;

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

import com.torronix.enterprise.ratpack.filestore.api.FileStore;
import com.torronix.enterprise.ratpack.filestore.api.FileStoreListener;
import com.torronix.enterprise.ratpack.filestore.api.FileStoreMonitor;
import com.torronix.enterprise.ratpack.filestore.api.FileStoreMonitor.ScanMode;
import com.torronix.enterprise.ratpack.filestore.api.RemovalResult;
import com.torronix.enterprise.ratpack.filestore.api.StoreKey;
import com.torronix.enterprise.ratpack.filestore.api.StoredFileInfo;
import com.torronix.enterprise.ratpack.filestore.api.TaskLockService;
import com.torronix.enterprise.ratpack.filestore.api.UsedSize;

@Singleton
@DependsOn(TaskLockService.class)
final class DefaultFileStoreManager implements CacheService, FileStoreManager {

    private static final Logger LOG = LoggerFactory.getLogger(DefaultFileStoreManager.class);

    private final FileStore store;
    /**
     * Package-visible so StorageTotalsCollector can record sweep removals on this same monitor.
     */
    final FileStoreMonitor listener;
    private final FileStoreStateSupplier storageState;
    private final Clock clock;

    /**
     * Volatile so a config replaced by setConfig is seen by other threads; holds the default
     * instance until setConfig is first called.
     */
    private volatile FileStoreManagerConfig config = FileStoreManagerConfig.defaultConfig();

    /**
     * True while a background purge launched by startPurge is running; set by tryStartPurge and
     * cleared when the fork completes.
     */
    private final AtomicBoolean purging = new AtomicBoolean();

    @Inject
    DefaultFileStoreManager(FileStore store, FileStoreMonitor listener, Clock clock, FileStoreStateSupplier storageState) {
        this.store = store;
        this.listener = listener;
        this.clock = clock;
        this.storageState = storageState;
    }

    /**
     * Runs on service start; the DependsOn annotation on the class makes the task lock service
     * start before this one.
     */
    @Override
    public void onStart(StartEvent event) throws Exception {
        // report entries whose files are missing
        removeMissingFiles();
    }

    @Override
    public UsedSize getUsage() {
        return store.getLocks();
    }

    @Override
    public FileStoreStorageState getStorageState() {
        return storageState.getState();
    }

    @Override
    public void setConfig(FileStoreManagerConfig config) {
        this.config = config;
        // Picks one of three descriptions: an explicit target size wins; otherwise maximum
        // available is reported, plus the overridden volume size when one is set. For example,
        // with no target and an override of X, the log reads "target cache size = maximum
        // available, overridden volume size = X".
        String targetCacheSizeDescription = config.getTargetSize().isEmpty() ? (config.getOverrideMaximumSize().isPresent() ? "target cache size = maximum available, overridden volume size = " + config.getOverrideMaximumSize().get() : "target cache size = maximum available") : "target cache size = " + config.getTargetSize().get();
        LOG.info("Configured storage settings: {}, free space buffer size = {}, incoming buffer entry size = {}", targetCacheSizeDescription, config.getFreeSpaceBufferSize(), config.getIncomingBufferEntrySize().orElse(null));

        config.getMaxEntryAge()
            .ifPresentOrElse(
                duration -> LOG.info("Configured age based eviction with max age set to {}", duration),
                () -> LOG.info("Configuration disabled age based eviction")
            );
    }

    @Override
    public FileStoreManagerConfig getConfig() {
        return config;
    }

    @Override
    public Operation evictionOperation() {
        // flatten defers the body, so the start time and the monitor reset happen each time the
        // returned operation runs, not when it is built.
        return Operation.flatten(() -> {
            Instant start = clock.instant();
            listener.reset();
            return store.snapshot()
                .nextOp(listing -> {
                    // A fresh collector per run keeps the counts from one sweep out of the next.
                    StorageTotalsCollector collector = new StorageTotalsCollector(this);
                    return Operation.of(() -> evictKeys(listing.keys().iterator(), collector))
                        .next(() -> listener.recordUsageWithin(collector.entriesEvicted, collector.bytesEvicted, Duration.between(start, clock.instant())));
                })
                .operation();
        });
    }

    @Override
    public Promise<RemovalResult> removeEntry(StoreKey key) {
        // The promise yields the store's result either way; the monitor hears only of entries the
        // store reports as removed.
        return store.retrieve(key).next(removal -> {
            if (removal.isRemoved()) {
                listener.recordFileScan(key, removal.getEntry().getSize(), ScanMode.SINGLE);
            }
        });
    }

    @Override
    public void startPurge() {
        // Only the caller that wins the flag forks the sweep; a call made while one is marked
        // running does nothing.
        if (tryStartPurge()) {
            ForkOperations.forkLogged(getClass(), "Background cache purge task")
                .onComplete(execution -> purging.set(false))
                .start(evictionOperation());
        }
    }

    /**
     * Atomically flips the flag from false to true, returning false if a purge is already marked
     * running.
     */
    boolean tryStartPurge() {
        return purging.compareAndSet(false, true);
    }

    /**
     * Handles one key per step and recurses from the retrieve callback, so the next retrieve
     * starts only after the previous result arrives; an empty iterator ends the chain at once.
     */
    private void evictKeys(Iterator<StoreKey> storeKeys, Action<? super StoredFileInfo> onEvict) {
        if (storeKeys.hasNext()) {
            store.retrieve(storeKeys.next()).then(removal -> {
                if (removal.isRemoved()) {
                    onEvict.execute(removal.getEntry());
                }
                evictKeys(storeKeys, onEvict);
            });
        }
    }

    private void removeMissingFiles() {
        // The listener stays registered with the store; then() subscribes to the lazy Ratpack
        // result so that the registration actually runs.
        store.addListener(new FileStoreListener() {
            @Override
            public void onEntryEvicted(StoredFileInfo entry) {
                DefaultFileStoreManager.this.listener.recordFileScan(entry.getKey(), entry.getSize(), ScanMode.MISSING_FILE);
            }
        }).then();
    }
}
