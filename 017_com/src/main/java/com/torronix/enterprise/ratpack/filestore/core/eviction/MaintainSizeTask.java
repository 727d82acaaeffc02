/*
 * Runs size-based eviction on a fixed interval, with each cycle bounded by a timeout and reported
 * to the shared EvictionStateTracker. Each run logs a recurring trigger and then builds a fresh
 * StorageBasedEviction. That eviction is shared with a single throttle, created once from
 * maxConcurrentEvictions, so concurrency stays limited across runs. The cycle is instrumented and
 * watched at twice the eviction timeout; success logs a finished state, while errors log an error
 * state and are written to the log.
 */
package com.torronix.enterprise.ratpack.filestore.core.eviction;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.enterprise.buildcachenode.CancellationToken2;
import com.torronix.enterprise.buildcachenode.ConfigProvider;
import com.torronix.enterprise.buildcachenode.FileStoreStateSupplier;
import com.torronix.enterprise.edgenode.CycleTimeout;
import com.torronix.enterprise.edgenode.EntryStore;
import com.torronix.enterprise.edgenode.EvictionObserver;
import com.torronix.enterprise.edgenode.MaintenanceLockDependent;
import com.torronix.enterprise.edgenode.CacheCleaner;
import com.torronix.enterprise.edgenode.Nullable2;
import com.torronix.enterprise.edgenode.ExecutionMonitoringOperators;
import com.torronix.enterprise.ratpack.filestore.api.EvictionConfig;
import com.torronix.enterprise.ratpack.filestore.core.eviction.state.FinishedEvictionLocation;
import com.torronix.enterprise.ratpack.filestore.manager.storage.MonitorFileStoreStorageStateTask;
import com.torronix.ratpack.exec.recurring.IntervalRecurringService;

import java.time.Clock;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.exec.ExecController;
import ratpack.exec.Operation;
import ratpack.exec.Throttle;
import ratpack.service.DependsOn;

@Singleton
@DependsOn(MonitorFileStoreStorageStateTask.class)
public class MaintainSizeTask extends IntervalRecurringService implements MaintenanceLockDependent {

    private static final Logger log = LoggerFactory.getLogger(MaintainSizeTask.class);

    private final EntryStore store;
    private final CacheCleaner listener;
    private final ConfigProvider configRef;
    private final FileStoreStateSupplier storageStateRef;
    private final EvictionNeededProvider evictionNeededProvider;
    private final EvictionStateTracker evictionStateTracker;
    private final EvictionObserver metrics;
    private final EvictionConfig evictionConfig;
    private final Clock clock;
    private final Throttle throttle;

    @Inject
    MaintainSizeTask(
        ExecController execController,
        EvictionConfig evictionConfig,
        EntryStore store,
        CacheCleaner listener,
        ConfigProvider configRef,
        FileStoreStateSupplier storageStateRef,
        EvictionNeededProvider evictionNeededProvider,
        Clock clock,
        EvictionStateTracker evictionStateTracker,
        EvictionObserver metrics
    ) {
        super("MaintainSizeTask", execController, evictionConfig.getInterval());
        this.store = store;
        this.listener = listener;
        this.configRef = configRef;
        this.storageStateRef = storageStateRef;
        this.evictionConfig = evictionConfig;
        this.evictionNeededProvider = evictionNeededProvider;
        this.clock = clock;
        // The throttle is built once and handed to every cycle's eviction, so the concurrency
        // limit (1 by default) holds across overlapping runs.
        this.throttle = Throttle.ofSize(evictionConfig.getMaxConcurrentEvictions());
        this.evictionStateTracker = evictionStateTracker;
        this.metrics = metrics;
    }

    @Override
    public void execute() throws Exception {
        // This is logged before any cancellation check, so the tracker sees the trigger even for
        // runs that go on to cancel immediately.
        evictionStateTracker.recordRecurringTrigger();
        createEvictionOperation(this::isStopped).then();
    }

    Operation createEvictionOperation(CancellationToken2 cancellationToken) throws Exception {
        // A cancelled run logs Cancelled and returns a no-op, so no Started or Finished state
        // follows for it.
        if (cancellationToken.isCancelled()) {
            evictionStateTracker.recordCancelled("startEviction, when launching the whole new cycle");
            return Operation.noop();
        }
        // A fresh eviction per cycle; it receives the tracker, so it can log its own progress
        // states.
        StorageBasedEviction eviction = new StorageBasedEviction(store, storageStateRef, configRef, listener, evictionNeededProvider, throttle, evictionStateTracker, metrics);

        // The token passed on is derived by cycle.guard from the caller's token and a timeout
        // measured from this clock, and cycle.release runs when the eviction yields.
        CycleTimeout cycle = new CycleTimeout(clock, evictionConfig.getEvictionTimeout());
        return eviction.startEviction(cycle.guard(cancellationToken))
            .to(metrics.instrument())
            .promise().onYield(cycle::release).operation()
            .next(() -> evictionStateTracker.recordFinished(FinishedEvictionLocation.FULL_ITERATION) )
            .promise().transform(ExecutionMonitoringOperators.watchExecution(evictionConfig.getEvictionTimeout().multipliedBy(2))).operation()
            .mapError(e -> {
                evictionStateTracker.recordError(e);
                if (isInterrupted(e)) {
                    log.warn("Eviction task interrupted.");
                } else {
                    log.error("Eviction task failed.", e);
                }
            });
    }

    /**
     * Only the throwable and its direct cause are checked. A RuntimeException wrapping an
     * InterruptedException matches, but the same exception wrapped twice does not.
     */
    private static boolean isInterrupted(Throwable t) {
        return isInterruptedException(t) || isInterruptedException(t.getCause());
    }

    /**
     * The parameter is null when there is no cause, and instanceof then yields false.
     */
    private static boolean isInterruptedException(@Nullable2 Throwable t) {
        return t instanceof InterruptedException;
    }
}
