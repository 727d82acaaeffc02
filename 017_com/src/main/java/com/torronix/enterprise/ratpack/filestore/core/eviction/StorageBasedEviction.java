/*
 * Runs storage-driven eviction as a Ratpack Operation that repeats batches until a batch says to
 * stop or the cancellation token fires. For each batch it asks the eviction-needed provider how
 * many bytes are over the limit, then lists candidates from the store through the shared throttle.
 * It tallies the per-entry outcomes and maps them to a BatchEvictedSummary, whose flag decides
 * whether another batch runs. The state tracker is told, in order: started, in progress before
 * each batch, each batch result, then cancelled and/or finished.
 */
package com.torronix.enterprise.ratpack.filestore.core.eviction;

import com.torronix.enterprise.edgenode.CancellationToken;
import com.torronix.enterprise.edgenode.EvictionQuery;
import com.torronix.enterprise.edgenode.EvictableStore;
import com.torronix.enterprise.edgenode.EvictionListener;
import com.torronix.enterprise.edgenode.StoreEntry;
import com.torronix.enterprise.edgenode.EvictionResult;
import com.torronix.enterprise.edgenode.FileStoreSize;
import com.torronix.enterprise.edgenode.EvictionMetrics;
import com.torronix.enterprise.edgenode.EvictionNeededProvider;
import com.torronix.enterprise.edgenode.EvictionConfigRef;
import com.torronix.enterprise.edgenode.StorageState;
import com.torronix.enterprise.edgenode.StorageStateRef;
import com.torronix.enterprise.edgenode.OperationLoops;
import com.torronix.enterprise.edgenode.OperationSupport;
import com.torronix.enterprise.ratpack.filestore.core.eviction.state.FinishedEvictionLocation;
import com.torronix.obfuscation.KeepNameAndProperties;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.LongAdder;
import java.util.function.Consumer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.exec.Operation;
import ratpack.exec.Promise;
import ratpack.exec.Throttle;

public class StorageBasedEviction {

    private static final Logger LOG = LoggerFactory.getLogger(StorageBasedEviction.class);

    // Set once a batch reports that no further eviction should happen
    private final AtomicBoolean continueEviction = new AtomicBoolean();
    /**
     * Counts entries evicted in the current cycle; recordEviction increments it, and evict reads
     * and resets it to zero when the cycle completes, so each log line reports only that cycle's
     * evictions.
     */
    private final LongAdder evictedCount = new LongAdder();
    private final EvictableStore store;
    private final StorageStateRef storageState;
    private final EvictionConfigRef config;
    private final EvictionListener evictionListener;
    private final EvictionNeededProvider evictionNeededProvider;
    private final Throttle maxConcurrency;
    private final EvictionStateTracker stateTracker;
    private final EvictionMetrics metrics;

    public StorageBasedEviction(
        EvictableStore store,
        StorageStateRef storageStateRef,
        EvictionConfigRef configRef,
        EvictionListener listener,
        EvictionNeededProvider evictionNeededProvider,
        Throttle maxConcurrency,
        EvictionStateTracker evictionStateTracker,
        EvictionMetrics metrics
    ) {
        this.store = store;
        this.storageState = storageStateRef;
        this.evictionListener = listener;
        this.config = configRef;
        this.evictionNeededProvider = evictionNeededProvider;
        this.maxConcurrency = maxConcurrency;
        this.stateTracker = evictionStateTracker;
        this.metrics = metrics;
    }

    /**
     * Logs the starting sizes, then times the batch loop. onYield records the started state when
     * the returned operation begins, before the first batch, and the completion callback logs the
     * count and elapsed milliseconds.
     */
    public Operation evict(CancellationToken cancellationToken) {
        logEvictionStart();
        return OperationSupport.timed(evictUntilTargetSizeRestored(cancellationToken), duration -> {
            LOG.debug("Finished eviction cycle, evicted {} entries in {} ms", evictedCount.sumThenReset(), duration.toMillis());
        })
            .promise()
            .onYield(stateTracker::recordStarted)
            .operation();
    }

    /**
     * A batch runs only while the token is not cancelled and no batch has asked to stop. On exit
     * the two conditions are checked separately, so a cycle cancelled after a final batch asked to
     * stop records both cancelled and finished.
     */
    Operation evictUntilTargetSizeRestored(CancellationToken cancellationToken) {
        return OperationLoops.loop(
            () -> {
                if (!cancellationToken.isCancelled() && !continueEviction.get()) {
                    return OperationSupport.next(evictBatch(cancellationToken));
                } else {
                    if (cancellationToken.isCancelled()) {
                        stateTracker.recordCancelled("evictEntriesUntilTargetSizeRestored, batch eviction");
                    }
                    if (continueEviction.get()) {
                        stateTracker.recordFinished(FinishedEvictionLocation.BATCH_EVICTION);
                    }
                    return OperationSupport.done();
                }
            }
        );
    }

    /**
     * Marks the tracker in progress before fetching, so the state shows a running batch while the
     * store query is pending; the duration sent to metrics covers fetch plus evaluation. The flag
     * is stored inverted: only BATCH_SUCCESSFULLY_EVICTED_BUT_TARGET_SIZE_NOT_REACHED leaves it
     * false and lets the loop continue.
     */
    private Operation evictBatch(CancellationToken cancellationToken) {
        stateTracker.recordInProgress();

        return OperationSupport.timed(
            fetchEvictionCandidates(cancellationToken).operation(list -> {
                BatchEvictionResult evictionResult = evaluateBatch(list);
                stateTracker.recordBatch(evictionResult);
                continueEviction.set(!evictionResult.summary.shouldContinueEviction);
            }),
            (Consumer<Duration>) metrics::onDuration
        );
    }

    /**
     * With zero or negative overage it returns an empty list without touching the store, which
     * evaluateBatch turns into EVICTABLE_ENTRIES_NOT_FOUND, ending the cycle. Otherwise batch size
     * and strategy are read from the config ref on every batch, so config changes apply to the
     * next batch.
     */
    private Promise<List<EvictionResult>> fetchEvictionCandidates(CancellationToken cancel) {
        long bytesOverLimit = evictionNeededProvider.bytesOverLimit();
        if (bytesOverLimit <= 0) {
            return Promise.value(Collections.emptyList());
        } else {
            return store.listWithThrottle(
                EvictionQuery.of(
                    this.config.config().evictionBatchSize(),
                    bytesOverLimit,
                    this.config.config().evictionStrategy()),
                this.maxConcurrency,
                cancel
            );
        }
    }

    /**
     * The first matching case wins, checked in this order: no results, then any result not fully
     * evicted, then target reached, then empty catalog, else continue. For example, 10 results
     * with 8 evicted and 2 canceled give NOT_ALL_ENTRIES_WERE_EVICTED, even if the target is
     * already met.
     */
    private BatchEvictionResult evaluateBatch(List<EvictionResult> evictionResults) {
        if (evictionResults.isEmpty()) {
            metrics.onCountChanged(0);
            LOG.debug(
                "Could not find evictable entry, aborting with current size of {}",
                store.config().totalBytes());
            return new BatchEvictionResult(BatchEvictedSummary.EVICTABLE_ENTRIES_NOT_FOUND, new EvictionBatchStatistics());
        }

        EvictionBatchStatistics statistics = collectStatistics(evictionResults);
        metrics.onCountChanged(statistics.evicted);

        if (statistics.evicted != evictionResults.size()) {
            logBatchOutcome(evictionResults, statistics);
            return new BatchEvictionResult(BatchEvictedSummary.NOT_ALL_ENTRIES_WERE_EVICTED, statistics);
        }

        // One size snapshot feeds both checks so they judge the same state; because target is
        // tested first, an empty store already under target reports TARGET_SIZE_REACHED without
        // the empty-store warning.
        FileStoreSize usedSizeSnapshot = store.config();
        if (isTargetSizeReached(usedSizeSnapshot)) {
            return new BatchEvictionResult(BatchEvictedSummary.TARGET_SIZE_REACHED, statistics);
        }

        if (isStoreEmpty(usedSizeSnapshot)) {
            return new BatchEvictionResult(BatchEvictedSummary.CATALOG_IS_EMPTY, statistics);
        }

        return new BatchEvictionResult(BatchEvictedSummary.BATCH_SUCCESSFULLY_EVICTED_BUT_TARGET_SIZE_NOT_REACHED, statistics);
    }

    /**
     * Only fully evicted entries reach the listener, but every result goes into the statistics.
     */
    private EvictionBatchStatistics collectStatistics(List<EvictionResult> evictionResults) {
        EvictionBatchStatistics statistics = new EvictionBatchStatistics();
        for (EvictionResult entry : evictionResults) {
            if (entry.isEvicted()) {
                logEviction(entry.getEntry());
            }
            statistics.recordEntry(entry);
        }
        return statistics;
    }

    private void logBatchOutcome(List<EvictionResult> evictionResults, EvictionBatchStatistics stats) {
        // Info level when some entries were canceled and none was evicted from only the catalog or
        // only the backing; otherwise a warning with the current store size.
        if (stats.isCancelOnly()) {
            LOG.info(
                "Eviction task canceled, evicted {} out of {}, canceled {} entries.",
                stats.evicted,
                evictionResults.size(),
                stats.canceled);
        } else {
            LOG.warn(
                "Could not evict all evictable entries, evicted {} out of {}, " +
                    "entries evicted only from catalog {}, entries evicted only from backing {}, canceled entries {}, " +
                    "aborting with current size of {}.",
                stats.evicted,
                evictionResults.size(),
                stats.evictedFromCatalog,
                stats.evictedFromBacking,
                stats.canceled,
                store.config().totalBytes());
        }
    }

    private void logEviction(StoreEntry entry) {
        LOG.debug("Evicted least recently used {}", entry);
        recordEviction(entry);
    }

    private static boolean isStoreEmpty(FileStoreSize fileStoreSize) {
        if (fileStoreSize.catalog().size() == 0) {
            LOG.warn("Store is over target size but is empty");
            return true;
        }
        return false;
    }

    /**
     * With 800 bytes required and 750 stored, 800 >= 750 and the target counts as reached; equal
     * values also count as reached.
     */
    private boolean isTargetSizeReached(FileStoreSize fileStoreSize) {
        long usableBytes = storageState.getState().getTotalRequired().getBytes();
        if (usableBytes >= fileStoreSize.totalBytes()) {
            LOG.debug("Usable target size of {} satisfied", usableBytes);
            return true;
        }
        return false;
    }

    /**
     * Hands the entry's key and content length to the listener before adding it to this cycle's
     * count.
     */
    private void recordEviction(StoreEntry evictedEntry) {
        evictionListener.cleanupEntry(evictedEntry.getKey(), evictedEntry.getContentLength());
        evictedCount.increment();
    }

    /**
     * Logging only: the usable target is base size minus the extra buffer, so 1000 base and 200
     * extra give 800. The store size fills both the fileStoreSize and the "from" placeholders.
     */
    private void logEvictionStart() {
        StorageState budget = storageState.getState();
        long effectiveTargetSize = budget.getBaseSize().getBytes();
        long incomingBufferSize = budget.getExtra().getBytes();
        long usableTargetSize = effectiveTargetSize - incomingBufferSize;
        long fileStoreSize = store.config().totalBytes();

        LOG.debug(
            "In eviction with storageState={}, effectiveTargetSize={}, incomingBufferSize={}, usableTargetSize={}, fileStoreSize={}. Starting eviction from {} bytes to {}",
            budget,
            effectiveTargetSize,
            incomingBufferSize,
            usableTargetSize,
            fileStoreSize, fileStoreSize,
            usableTargetSize);
    }

    @KeepNameAndProperties
    public enum BatchEvictedSummary {
        EVICTABLE_ENTRIES_NOT_FOUND(false),
        NOT_ALL_ENTRIES_WERE_EVICTED(false),
        TARGET_SIZE_REACHED(false),
        CATALOG_IS_EMPTY(false),
        BATCH_SUCCESSFULLY_EVICTED_BUT_TARGET_SIZE_NOT_REACHED(true);

        final boolean shouldContinueEviction;

        BatchEvictedSummary(boolean shouldContinueEviction) {
            this.shouldContinueEviction = shouldContinueEviction;
        }
    }

    @KeepNameAndProperties
    public record BatchEvictionResult(BatchEvictedSummary summary, EvictionBatchStatistics statistics) {
    }

    @KeepNameAndProperties
    public static final class EvictionBatchStatistics {
        int evicted;
        int canceled;
        int evictedFromBacking;
        int evictedFromCatalog;

        /**
         * The checks are ordered and exclusive, so a result lands in at most one counter and full
         * eviction takes precedence. A result matching none is not counted, so the four counts can
         * sum to less than the batch size.
         */
        void recordEntry(EvictionResult result) {
            if (result.isEvicted()) {
                evicted++;
            } else if (result.isCanceled()) {
                canceled++;
            } else if (result.isEvictedFromBackingOnly()) {
                evictedFromBacking++;
            } else if (result.isEvictedFromCatalogOnly()) {
                evictedFromCatalog++;
            }
        }

        /**
         * Fully evicted entries do not affect the answer; only canceled and one-sided evictions
         * do.
         */
        boolean isCancelOnly() {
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

}
