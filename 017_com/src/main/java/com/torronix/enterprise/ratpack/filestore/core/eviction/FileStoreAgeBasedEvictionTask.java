/*
 * Periodically evicts entries older than the configured maximum entry age, when such an age is
 * set. Each run logs a recurring trigger with the shared EvictionStateTracker, builds a fresh
 * AgeBasedEviction over the entry store, and times the whole pass into the age metrics. Each entry
 * the eviction removes is handed to the cache cleaner with its key and content length. The
 * service's own stopped flag serves as the cancellation token, so stopping the service cancels an
 * in-flight pass.
 */
package com.torronix.enterprise.ratpack.filestore.core.eviction;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.enterprise.buildcachenode.CancellationToken2;
import com.torronix.enterprise.edgenode.EntryStore;
import com.torronix.enterprise.edgenode.MaintenanceLockDependent;
import com.torronix.enterprise.edgenode.CacheCleaner;
import com.torronix.enterprise.edgenode.KeyedEntry;
import com.torronix.enterprise.edgenode.AgeBasedEviction;
import com.torronix.enterprise.edgenode.AgeBasedEvictionMetrics;
import com.torronix.enterprise.edgenode.FileStoreManagerConfigProvider;
import com.torronix.enterprise.edgenode.PromiseUtils;
import com.torronix.enterprise.ratpack.filestore.api.AgeBasedEvictionConfig;
import com.torronix.ratpack.exec.recurring.IntervalRecurringService;

import java.time.Clock;
import java.time.Duration;

import ratpack.exec.ExecController;
import ratpack.exec.Operation;

@Singleton
public class FileStoreAgeBasedEvictionTask extends IntervalRecurringService implements MaintenanceLockDependent {

    private final EntryStore store;
    private final FileStoreManagerConfigProvider configRef;
    private final CacheCleaner listener;
    private final EvictionStateTracker evictionStateTracker;
    private final Clock clock;
    private final AgeBasedEvictionMetrics metrics;

    @Inject
    FileStoreAgeBasedEvictionTask(
        ExecController execController,
        EntryStore store,
        AgeBasedEvictionConfig ageBasedEvictionConfig,
        FileStoreManagerConfigProvider configRef,
        CacheCleaner listener,
        Clock clock,
        AgeBasedEvictionMetrics metrics,
        EvictionStateTracker evictionStateTracker
    ) {
        // Only the interval is taken from the age-based config; the maximum age is read fresh from
        // configRef on every run.
        super(FileStoreAgeBasedEvictionTask.class.getSimpleName(), execController, ageBasedEvictionConfig.getInterval());
        this.store = store;
        this.listener = listener;
        this.configRef = configRef;
        this.clock = clock;
        this.metrics = metrics;
        this.evictionStateTracker = evictionStateTracker;
    }

    @Override
    public void execute() {
        // Without a configured maximum age, a run does nothing, and no trigger is logged either.
        configRef.config().getMaxEntryAge().ifPresent(duration -> {
            evictionStateTracker.recordRecurringTrigger();
            // .then() starts the operation without waiting on it; the isStopped method reference
            // is checked as the cancellation token.
            createEvictionOperation(duration, this::isStopped).then();
        });
    }

    /**
     * A new AgeBasedEviction is built per call, so no eviction state carries over between runs,
     * and the pass's duration is handed to metrics.recordAge.
     */
    Operation createEvictionOperation(Duration maxEntryAge, CancellationToken2 cancellationToken) {
        AgeBasedEviction eviction = new AgeBasedEviction(store, clock, maxEntryAge, this::onEntryEvicted);
        return PromiseUtils.timeOperation(
            eviction.evictExpired(cancellationToken),
            metrics::recordAge
        );
    }

    /**
     * Called for each entry the eviction removes; only its key and content length reach the
     * cleaner.
     */
    private void onEntryEvicted(KeyedEntry evictedEntry) {
        listener.cleanupEntry(evictedEntry.getKey(), evictedEntry.getContentLength());
    }
}
