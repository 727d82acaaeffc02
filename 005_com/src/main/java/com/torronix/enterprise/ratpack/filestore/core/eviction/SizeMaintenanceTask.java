/*
 * Recurring service that brings the file store back under its target size. Each tick records a
 * trigger with the state tracker, then builds a StorageBasedEviction that shares one throttle,
 * tracker and metrics listener across cycles and starts it under a cancellation token tied to
 * stopping the service and to a YieldProgress budget. The run is wrapped by the metrics listener's
 * timing, marked finished with the tracker on success, and has its errors recorded and logged. An
 * outer timeout of twice the eviction timeout bounds each cycle.
 */
package com.torronix.enterprise.ratpack.filestore.core.eviction;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.enterprise.buildcachenode.AbstractService;
import com.torronix.enterprise.buildcachenode.CancellationToken2;
import com.torronix.enterprise.buildcachenode.ConfigProvider;
import com.torronix.enterprise.buildcachenode.FileStoreStateHolder;
import com.torronix.enterprise.buildcachenode.FileStoreStateSupplier;
import com.torronix.enterprise.buildcachenode.Nullable2;
import com.torronix.enterprise.buildcachenode.YieldProgress;
import com.torronix.enterprise.ratpack.filestore.api.EvictionConfig;
import com.torronix.enterprise.ratpack.filestore.api.FileStore;
import com.torronix.enterprise.ratpack.filestore.api.FileStoreMonitor;
import com.torronix.enterprise.ratpack.filestore.api.TaskLockService;
import com.torronix.enterprise.ratpack.filestore.core.eviction.state.FinishedEvictionLocation;
import com.torronix.ratpack.exec.monitoring.ExecutionTimeouts;

import java.time.Clock;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.exec.ExecController;
import ratpack.exec.Operation;
import ratpack.exec.Throttle;
import ratpack.service.DependsOn;

@Singleton
@DependsOn(FileStoreStateHolder.class)
public class SizeMaintenanceTask extends AbstractService implements TaskLockService {

    private static final Logger LOG = LoggerFactory.getLogger(SizeMaintenanceTask.class);

    private final FileStore fileStore;
    private final FileStoreMonitor listener;
    private final ConfigProvider configRef;
    private final FileStoreStateSupplier storageState;
    private final EvictionNeededProvider evictionNeeded;
    private final EvictionStateTracker evictionTracker;

    private final EvictionMetricsListener metrics;

    private final EvictionConfig evictionConfig;
    private final Clock clock;
    /**
     * Built once, so the limit on concurrent evictions holds across all cycles, not just within
     * one.
     */
    private final Throttle throttle;

    @Inject
    SizeMaintenanceTask(
        ExecController execController,
        EvictionConfig evictionConfig,
        FileStore fileStore,
        FileStoreMonitor listener,
        ConfigProvider configRef,
        FileStoreStateSupplier storageStateRef,
        EvictionNeededProvider evictionNeededProvider,
        Clock clock,
        EvictionStateTracker evictionStateTracker,
        EvictionMetricsListener metrics
    ) {
        // The task interval comes from the config at construction; later config changes do not
        // reschedule it.
        super("MaintainSizeTask", execController, evictionConfig.getInterval());
        this.fileStore = fileStore;
        this.listener = listener;
        this.configRef = configRef;
        this.storageState = storageStateRef;
        this.evictionConfig = evictionConfig;
        this.evictionNeeded = evictionNeededProvider;
        this.clock = clock;
        this.throttle = Throttle.ofSize(evictionConfig.getMaxConcurrentEvictions());
        this.evictionTracker = evictionStateTracker;
        this.metrics = metrics;
    }

    @Override
    protected void execute() throws Exception {
        // The tracker records the trigger before a new cycle starts.
        evictionTracker.recordRecurringTrigger();

        // The hard timeout is twice the eviction timeout, for example 60 seconds for a 30-second
        // timeout; then() starts the cycle without waiting for it.
        startEviction(this::isStopped)
            .promise().transform(ExecutionTimeouts.timeoutOperator(evictionConfig.getEvictionTimeout().multipliedBy(2))).operation()
            .then();
    }

    Operation startEviction(CancellationToken2 cancellationToken) throws Exception {
        if (cancellationToken.isCancelled()) {
            evictionTracker.recordCancelled("startEviction, when launching the whole new cycle");
            return Operation.noop();
        }

        // A new eviction object per cycle, while the throttle, tracker and metrics listener passed
        // in are the same instances each time.
        StorageBasedEviction eviction = new StorageBasedEviction(
            fileStore,
            storageState,
            configRef,
            listener,
            evictionNeeded,
            throttle,
            evictionTracker,
            metrics
        );

        // The progress object is built from the clock and the eviction timeout, and its onYield
        // hook receives the yields of the run.
        YieldProgress progress = new YieldProgress(clock, evictionConfig.getEvictionTimeout());

        // recordFinished runs only when the eviction succeeds; mapError records and logs any
        // failure, so the returned operation completes without error.
        return eviction
            .startEviction(progress.wrap(cancellationToken))
            .to(metrics.timedOperation())
            .promise().onYield(progress::recordYield).operation()
            .next(() -> evictionTracker.recordFinished(FinishedEvictionLocation.FULL_ITERATION))
            .mapError(error -> {
                evictionTracker.recordError(error);
                if (isInterruption(error)) {
                    LOG.warn("Eviction task interrupted.");
                } else {
                    LOG.error("Eviction task failed.", error);
                }
            });
    }

    private static boolean isInterruption(Throwable t) {
        // The interruption may surface directly or as the cause of a wrapping exception.
        return isInterruptedException(t) || isInterruptedException(t.getCause());
    }

    /**
     * A null cause yields false because instanceof is false for null, so an exception without a
     * cause needs no extra check.
     */
    private static boolean isInterruptedException(@Nullable2 Throwable t) {
        return t instanceof InterruptedException;
    }

}
