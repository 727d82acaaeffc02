/*
 * Evicts entries from the local file store in batches. It stops when the size fits the usable
 * target, when the store finds nothing more to evict, or when the cycle is cancelled.
 * startEviction times the whole loop and marks the tracker started. Each batch computes the bytes
 * over the limit and asks the store for removal results under the throttle and cancellation token.
 * It then turns those results into statistics and a summary. Only a fully evicted batch that
 * leaves the store above target and non-empty lets the loop continue. Evicted entries are reported
 * to the FileStoreMonitor and counted, while per-batch counts and durations go to metrics and the
 * tracker.
 */
package com.torronix.enterprise.ratpack.filestore.core.eviction;

import com.torronix.enterprise.buildcachenode.CancellationToken2;
import com.torronix.enterprise.buildcachenode.ConfigProvider;
import com.torronix.enterprise.buildcachenode.FactoryUtils;
import com.torronix.enterprise.buildcachenode.FileStoreStateSupplier;
import com.torronix.enterprise.buildcachenode.FileStoreStorageState;
import com.torronix.enterprise.buildcachenode.OperationLoop;
import com.torronix.enterprise.ratpack.filestore.api.FileStore;
import com.torronix.enterprise.ratpack.filestore.api.FileStoreMonitor;
import com.torronix.enterprise.ratpack.filestore.api.PruneCriteria;
import com.torronix.enterprise.ratpack.filestore.api.RemovalResult;
import com.torronix.enterprise.ratpack.filestore.api.StoredFileInfo;
import com.torronix.enterprise.ratpack.filestore.api.UsedSize;
import com.torronix.enterprise.ratpack.filestore.core.eviction.state.FinishedEvictionLocation;
import com.torronix.obfuscation.KeepNameAndProperties;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.LongAdder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.exec.Operation;
import ratpack.exec.Promise;
import ratpack.exec.Throttle;

/**
 * Encapsulation of purging logic for local storage based eviction.
 */
public class StorageBasedEviction {
    private static final Logger logger = LoggerFactory.getLogger(StorageBasedEviction.class);

    /**
     * Set after each batch to the negation of the summary's continue flag, and read by the loop
     * before it starts the next batch.
     */
    private final AtomicBoolean batchEvictionFinished = new AtomicBoolean();

    /**
     * Counts entries notified as evicted; the completion log in startEviction reads it and zeroes
     * it with sumThenReset.
     */
    private final LongAdder evictedCount = new LongAdder();

    private final FileStore store;
    private final FileStoreStateSupplier storageStateRef;
    private final ConfigProvider configRef;
    private final FileStoreMonitor evictionListener;
    private final EvictionNeededProvider evictionNeededProvider;
    /**
     * Limits concurrency inside listEntriesThrottled.
     */
    private final Throttle throttle;

    private final EvictionStateTracker evictionStateTracker;

    private final EvictionMetricsListener metrics;

    public StorageBasedEviction(FileStore store,
                                FileStoreStateSupplier storageStateRef,
                                ConfigProvider configRef,
                                FileStoreMonitor listener,
                                EvictionNeededProvider evictionNeededProvider,
                                Throttle maxConcurrency,
                                EvictionStateTracker evictionStateTracker,
                                EvictionMetricsListener metrics) {

        this.store = store;
        this.storageStateRef = storageStateRef;
        this.evictionListener = listener;
        this.configRef = configRef;
        this.evictionNeededProvider = evictionNeededProvider;
        this.throttle = maxConcurrency;
        this.evictionStateTracker = evictionStateTracker;
        this.metrics = metrics;
    }

    /**
     * onYield marks the tracker started when the promise is initiated, before the first
     * recordBatchStarted. Without it, recordBatchStarted would find a state other than Started or
     * InProgress and be rejected.
     */
    public Operation startEviction(CancellationToken2 cancellationToken) {
        logEvictionStart();

        return FactoryUtils.timed(evictBatches(cancellationToken),
            duration -> {
                logger.debug("Finished eviction cycle, evicted {} entries in {} ms", evictedCount.sumThenReset(), duration.toMillis());
            })
            .promise()
            .onYield(evictionStateTracker::recordEvictionStarted)
            .operation();
    }

    Operation evictBatches(
        CancellationToken2 cancellationToken) {

        return OperationLoop.run(() -> {
            // Checked before each batch, so cancellation and the finished flag take effect between
            // batches; the token is also passed to the store for the current batch.
            if (!cancellationToken.isCancelled() && !batchEvictionFinished.get()) {
                return FactoryUtils.wrapOperation(evictBatch(cancellationToken));
            } else {
                // Both can hold at once. Cancelled is then recorded first and finished last, which
                // leaves the tracker in the finished state.
                if (cancellationToken.isCancelled()) {
                    evictionStateTracker.recordCancelled("evictEntriesUntilTargetSizeRestored, batch eviction");
                }
                if (batchEvictionFinished.get()) {
                    evictionStateTracker.recordFinished(FinishedEvictionLocation.BATCH_EVICTION);
                }
                return FactoryUtils.emptyPromise();
            }
        });
    }


    private Operation evictBatch(
        CancellationToken2 cancellationToken) {

        // Recorded before the lookup, so every batch appears in the tracker, even one that finds
        // nothing.
        evictionStateTracker.recordBatchStarted();

        return FactoryUtils.timed(findEvictableEntries(cancellationToken)
                .operation(list -> {
                    BatchEvictionResult result = summarizeBatch(list);
                    evictionStateTracker.recordBatchResult(result);
                    // Only BATCH_SUCCESSFULLY_EVICTED_BUT_TARGET_SIZE_NOT_REACHED keeps the loop
                    // running.
                    batchEvictionFinished.set(!result.summary.shouldContinueEviction);
                }),
            metrics::recordBatchDuration);
    }

    /**
     * Returns a promise of the results of evicting a batch of entries.
     */
    private Promise<List<RemovalResult>> findEvictableEntries(
        CancellationToken2 cancellationToken) {

        // When the store is not over the limit (zero or negative), the empty list leads to
        // EVICTABLE_ENTRIES_NOT_FOUND and ends the cycle without calling the store.
        long bytesOverLimit = evictionNeededProvider.bytesOverLimit();

        if (bytesOverLimit <= 0) {
            return Promise.value(Collections.emptyList());
        } else {
            // Asks for at most the configured batch size, aims to free bytesOverLimit, and is
            // restricted by the evictable setting; the config is read afresh for each batch.
            return store.listEntriesThrottled(
                PruneCriteria.of(
                    configRef.config().getEvictionBatchSize(),
                    bytesOverLimit,
                    configRef.config().getEvictable()),
                throttle,
                cancellationToken);
        }
    }

    /**
     * Checks in order: nothing found, a partial batch, target reached, empty catalog, otherwise
     * continue. For 100 results with 97 evicted and 3 canceled, the summary is
     * NOT_ALL_ENTRIES_WERE_EVICTED and the cycle stops.
     */
    private BatchEvictionResult summarizeBatch(List<RemovalResult> evictionResults) {
        if (evictionResults.isEmpty()) {
            // Records zero so that metrics also see empty batches.
            metrics.recordEvictedCount(0);
            logger.debug("Could not find evictable entry, aborting with current size of {}", store.getLocks().totalBytes());

            // abort early if we have nothing to evict
            return new BatchEvictionResult(BatchEvictedSummary.EVICTABLE_ENTRIES_NOT_FOUND, new EvictionBatchStatistics());
        }

        EvictionBatchStatistics statistics = evictBatchEntries(evictionResults);
        metrics.recordEvictedCount(statistics.evicted);
        if (statistics.evicted != evictionResults.size()) {
            // batch eviction did not go as expected (see log messages inside)
            logBatchResult(evictionResults, statistics);

            return new BatchEvictionResult(BatchEvictedSummary.NOT_ALL_ENTRIES_WERE_EVICTED, statistics);
        }

        // batch eviction finished
        UsedSize fileStoreSize = store.getLocks();
        // Checked before the catalog, so a store within target reports TARGET_SIZE_REACHED even
        // when it is empty.
        if (isTargetSizeReached(fileStoreSize)) {
            return new BatchEvictionResult(BatchEvictedSummary.TARGET_SIZE_REACHED, statistics);
        }

        if (isCatalogEmpty(fileStoreSize)) {
            // abort early if we don't have any more entries
            return new BatchEvictionResult(BatchEvictedSummary.CATALOG_IS_EMPTY, statistics);
        }

        return new BatchEvictionResult(BatchEvictedSummary.BATCH_SUCCESSFULLY_EVICTED_BUT_TARGET_SIZE_NOT_REACHED, statistics);
    }

    /**
     * Every result is counted, but only fully evicted ones are logged and reported to the monitor.
     */
    private EvictionBatchStatistics evictBatchEntries(List<RemovalResult> evictionResults) {
        EvictionBatchStatistics statistics = new EvictionBatchStatistics();
        for (RemovalResult evictionResult : evictionResults) {
            if (evictionResult.isEvicted()) {
                evictLeastRecentlyUsed(evictionResult.getEntry());
            }
            statistics.accumulate(evictionResult);
        }
        return statistics;
    }

    private void logBatchResult(List<RemovalResult> evictionResults, EvictionBatchStatistics stats) {
        // A shortfall caused by cancellation alone is logged at info; any backing-only or
        // catalog-only eviction makes it a warning.
        if (stats.isCancellationOnly()) {
            logger.info("Eviction task canceled, evicted {} out of {}, canceled {} entries.", stats.evicted, evictionResults.size(), stats.canceled);
        } else {
            logger.warn("Could not evict all evictable entries, evicted {} out of {}, " +
                    "entries evicted only from catalog {}, entries evicted only from backing {}, " +
                    "canceled entries {}, aborting with current size of {}.",
                stats.evicted, evictionResults.size(), stats.evictedFromCatalog, stats.evictedFromBacking, stats.canceled, store.getLocks().totalBytes());
        }
    }

    /**
     * Removes nothing itself; it only logs the entry the store already reported as evicted and
     * notifies the monitor.
     */
    private void evictLeastRecentlyUsed(StoredFileInfo entry) {
        logger.debug("Evicted least recently used {}", entry);
        notifyEvicted(entry);
    }

    /**
     * Returns whether the catalog of the store holds no entries.
     */
    private static boolean isCatalogEmpty(UsedSize fileStoreSize) {
        if (fileStoreSize.catalog().items() == 0) {
            logger.warn("Store is over target size but is empty");
            return true;
        }

        return false;
    }

    /**
     * Inclusive: with a usable target of 10 GB and 10 GB stored, the target counts as reached.
     */
    private boolean isTargetSizeReached(UsedSize fileStoreSize) {
        FileStoreStorageState state = storageStateRef.getState();
        long currentSize = state.getUsableTargetSize().getBytes();

        if (currentSize >= fileStoreSize.totalBytes()) {
            logger.debug("Usable target size of {} satisfied", currentSize);
            return true;
        } else {
            return false;
        }
    }

    private void notifyEvicted(StoredFileInfo evictedEntry) {
        evictionListener.recordFileUsage(evictedEntry.getKey(), evictedEntry.getSize());
        evictedCount.increment();
    }

    /**
     * Do some sanity logging about what the state was.
     */
    private void logEvictionStart() {
        FileStoreStorageState storageState = storageStateRef.getState();
        long currentSize = storageState.getEffectiveTargetSize().getBytes();
        long incomingSize = storageState.getIncomingBufferSize().getBytes();
        // Used only for the log: an effective target of 100 GB and a 5 GB incoming buffer give an
        // expected working size of 95 GB.
        long expectedWorkingSize = currentSize - incomingSize;
        long fileStoreSize = store.getLocks().totalBytes();
        logger.debug("In eviction with storageState={}, effectiveTargetSize={}, incomingBufferSize={}, usableTargetSize={}, fileStoreSize={}. Starting eviction from {} bytes to {}",
            storageState,
            currentSize,
            incomingSize,
            expectedWorkingSize,
            fileStoreSize,
            fileStoreSize,
            expectedWorkingSize);
    }

    /**
     * Mutable per-batch counters. Each result lands in the first matching category of evicted,
     * canceled, backing-only and catalog-only. A result matching none is not counted, so the four
     * counters can sum to less than the batch size.
     */
    @KeepNameAndProperties
    public static final class EvictionBatchStatistics {
        int evicted;
        int canceled;
        int evictedFromBacking;
        int evictedFromCatalog;

        void accumulate(RemovalResult result) {
            if (result.isEvicted()) {
                this.evicted++;
            } else if (result.isCanceled()) {
                this.canceled++;
            } else if (result.isEvictedFromBacking()) {
                this.evictedFromBacking++;
            } else if (result.isEvictedFromCatalog()) {
                this.evictedFromCatalog++;
            }
        }

        /**
         * True when something was canceled and no entry was evicted from only one side.
         */
        boolean isCancellationOnly() {
            return canceled > 0 && evictedFromBacking == 0 && evictedFromCatalog == 0;
        }

        @Override
        public String toString() {
            return "EvictionBatchStatistics{" +
                "evicted=" + evicted +
                ", canceled=" + canceled +
                ", evictedFromBacking=" + evictedFromBacking +
                ", evictedFromCatalog=" + evictedFromCatalog +
                '}';
        }
    }

    /**
     * Each constant carries whether the eviction loop should run another batch.
     */
    @KeepNameAndProperties
    public enum BatchEvictedSummary {
        EVICTABLE_ENTRIES_NOT_FOUND(false),
        NOT_ALL_ENTRIES_WERE_EVICTED(false),
        TARGET_SIZE_REACHED(false),
        CATALOG_IS_EMPTY(false),
        BATCH_SUCCESSFULLY_EVICTED_BUT_TARGET_SIZE_NOT_REACHED(true);

        private final boolean shouldContinueEviction;

        BatchEvictedSummary(boolean shouldContinueEviction) {
            this.shouldContinueEviction = shouldContinueEviction;
        }
    }

    @KeepNameAndProperties
    public record BatchEvictionResult(BatchEvictedSummary summary, EvictionBatchStatistics statistics) {
    }
}
