/*
 * Recurring task that periodically computes the file store's storage budget and publishes it. Each
 * monitor pass reads the manager config and the store's used-size snapshot and fetches the free
 * space. From these it derives the effective and maximum target sizes plus the incoming buffer,
 * then stores the result and dispatches a StorageStateChanged event. The latest budget sits in one
 * volatile field together with the last logged state. That lets getState be read from any thread,
 * while log lines appear only when the reported state changes kind or moves noticeably.
 */
package com.torronix.enterprise.ratpack.filestore.manager.storage;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.buildcachenode.CancellationToken2;
import com.torronix.enterprise.edgenode.Checks;
import com.torronix.enterprise.edgenode.Comparisons;
import com.torronix.enterprise.edgenode.FileStoreManagerConfigProvider;
import com.torronix.enterprise.edgenode.EntryStore;
import com.torronix.enterprise.edgenode.EventDispatcher;
import com.torronix.enterprise.edgenode.FileStoreManagerConfig;
import com.torronix.enterprise.edgenode.MaintenanceLockDependent;
import com.torronix.enterprise.edgenode.Nullable2;
import com.torronix.enterprise.edgenode.OrderedOperation;
import com.torronix.enterprise.edgenode.StorageBudget;
import com.torronix.enterprise.edgenode.StorageStateChanged;
import com.torronix.enterprise.edgenode.StorageStateProvider;
import com.torronix.enterprise.edgenode.UnhandledSwitchValueException;
import com.torronix.enterprise.edgenode.UsedSizeSnapshot;
import com.torronix.enterprise.java.storage.StorageSize;
import com.torronix.enterprise.ratpack.filestore.api.FileStoreMonitoringConfig;
import com.torronix.ratpack.exec.recurring.IntervalRecurringService;
import com.torronix.ratpack.exec.recurring.RecurringService;

import java.util.Objects;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.exec.ExecController;
import ratpack.exec.Operation;
import ratpack.exec.Promise;

@Singleton
public final class MonitorFileStoreStorageStateTask extends IntervalRecurringService implements MaintenanceLockDependent, StorageStateProvider, OrderedOperation {

    final static Logger logger = LoggerFactory.getLogger(MonitorFileStoreStorageStateTask.class);

    private final EntryStore store;
    private final EventDispatcher eventDispatcher;
    private final FileStoreManagerConfigProvider configRef;

    /**
     * Change threshold for the reported-state classes, taken from the monitoring config's low
     * space threshold. A new base size is only logged when it moves by more than this.
     */
    final StorageSize freeSpaceBufferSize;

    /**
     * Multiplied by the configured per-entry size to give the incoming buffer size.
     */
    private final int incomingBufferEntryCount;

    /**
     * Null until the first monitor pass runs its applyState step. It is replaced as a whole each
     * pass, so the raw budget and the last logged state always belong together.
     */
    @Nullable2
    private volatile TrackedState currentState;

    @Inject
    MonitorFileStoreStorageStateTask(ExecController execController,
                                     FileStoreMonitoringConfig config,
                                     EntryStore store,
                                     EventDispatcher eventDispatcher,
                                     FileStoreManagerConfigProvider configRef) {
        super(MonitorFileStoreStorageStateTask.class.getSimpleName(), execController, config.getReportInterval(), RecurringService.StartMode.INLINE);
        this.store = store;
        this.eventDispatcher = eventDispatcher;
        this.configRef = configRef;
        this.freeSpaceBufferSize = config.getLowSpaceThreshold();
        this.incomingBufferEntryCount = config.getMaxFailures();
        logger.info("incomingBufferEntryCount  = {}", this.incomingBufferEntryCount);
    }

    /**
     * Requires at least one completed pass; before that, requireNonNull throws
     * NullPointerException.
     */
    @Override
    public StorageBudget getState() {
        return Objects.requireNonNull(currentState).rawState;
    }

    @Override
    public void execute() throws Exception {
        toOperation().then();
    }

    /**
     * Uses the stopped flag as the cancellation token, so stopping the service carries
     * cancellation into the event dispatch.
     */
    @Override
    public Operation toOperation() {
        return monitor(this::isStopped);
    }

    /**
     * Config and snapshot are read once, up front, so every step of this pass sees the same
     * values. shouldLog is false while the manager config equals the default from create(). That
     * silences state logging only; the state update and the event still happen.
     */
    public Operation monitor(CancellationToken2 cancellationToken) {
        FileStoreManagerConfig fileStoreManagerConfig = configRef.config();
        UsedSizeSnapshot sizeSnapshot = store.config();
        boolean shouldLog = !fileStoreManagerConfig.equals(
                FileStoreManagerConfig.create());

        // The fetched size is the freeSpaceSize input of buildState, and both target sizes are
        // derived from it there.
        return fetchTargetSize(fileStoreManagerConfig, sizeSnapshot).flatOp(size -> {
            StorageBudget currentState = buildState(
                    fileStoreManagerConfig.getTargetSize(),
                    fileStoreManagerConfig.getFreeSpaceBufferSize(),
                    StorageSize.ofBytes(sizeSnapshot.totalBytes()),
                    size,
                    incomingBufferEntryCount,
                    fileStoreManagerConfig.getIncomingBufferEntrySize()
            );
            logger.debug("Updating storage state to {} based on config {}", currentState, fileStoreManagerConfig);
            return applyState(cancellationToken, currentState, shouldLog);
        });
    }

    /**
     * With an override maximum, the result is the override minus the bytes already used, capped by
     * the store's available storage. For example, override 100 GiB, used 30 GiB and 200 GiB
     * available give 70 GiB; with only 50 GiB available it is 50 GiB. Without an override it is
     * the store's storage size unchanged.
     */
    private Promise<StorageSize> fetchTargetSize(FileStoreManagerConfig fileStoreManagerConfig, UsedSizeSnapshot fileStoreSize) {
        return fileStoreManagerConfig.getOverrideMaximumSize()
                .map(maxSize -> {
                    // The override minus the space already used by the store
                    StorageSize existingStorageSize = StorageSize.ofBytes(fileStoreSize.totalBytes());
                    @SuppressWarnings("UnnecessaryLocalVariable") StorageSize newStoreOverrideSize = maxSize.minus(existingStorageSize);
                    // ...but never more than the storage that is available
                    return store.storageSize().map(maximumAvailableStorage ->
                            StorageSize.min(newStoreOverrideSize, maximumAvailableStorage));
                })
                .orElseGet(store::storageSize);
    }

    /**
     * Computes the three derived sizes first, then copies them with the raw inputs into one
     * StorageBudget. Consumers therefore see both what was requested and what was granted.
     */
    private static StorageBudget buildState(
            Optional<StorageSize> requestedTargetSizeOpt,
            StorageSize requestedFreeSpaceBufferSize,
            StorageSize currentSize,
            StorageSize freeSpaceSize,
            int incomingBufferEntryCount,
            Optional<StorageSize> incomingBufferEntrySize
    ) {
        StorageSize targetSize = calculateTargetSize(requestedTargetSizeOpt, requestedFreeSpaceBufferSize, currentSize, freeSpaceSize);
        StorageSize maxTargetSize = calculateMaxTargetSize(requestedFreeSpaceBufferSize, currentSize, freeSpaceSize);
        StorageSize incomingBufferSize = calculateIncomingBufferSize(incomingBufferEntryCount, incomingBufferEntrySize);

        return BuildableValue.build(StorageBudget.class, builder -> builder
                .setEffectiveTargetSize(targetSize)
                .setMaximumTargetSize(maxTargetSize)
                .setRequestedTargetSize(requestedTargetSizeOpt)
                .setRequestedFreeSpaceBufferSize(requestedFreeSpaceBufferSize)
                .setCurrentSize(currentSize)
                .setFreeSpaceSize(freeSpaceSize)
                .setIncomingBufferSize(incomingBufferSize)
        );
    }

    /**
     * Worked example with current 40 GiB, free 60 GiB and buffer 10 GiB: the ceiling is 40 + (60 −
     * 10) = 90 GiB. No request yields 90, a request of 120 is cut to 90, and a request of 50 stays
     * 50. An explicit zero request returns zero before any arithmetic.
     */
    static StorageSize calculateTargetSize(
            Optional<StorageSize> requestedTargetSizeOpt,
            StorageSize requestedFreeSpaceBufferSize,
            StorageSize currentSize,
            StorageSize freeBytes
    ) {
        logger.debug(
                "Calculating effective target size (requestedTarget: {}, requestedFreeSpaceBuffer: {}, currentSize: {}, freeBytes: {})",
                requestedTargetSizeOpt,
                requestedFreeSpaceBufferSize,
                currentSize,
                freeBytes
        );

        if (requestedTargetSizeOpt.map(StorageSize::isZero).orElse(false)) {
            logger.debug("Using requested size of zero");
            return StorageSize.ZERO;
        }

        // A ceiling at or below zero becomes zero, so the free space buffer is never eaten into.
        // For example, current 3, free 5 and buffer 10 GiB give −2 GiB, which becomes zero.
        StorageSize maxPotentialTargetSize = currentSize.plus(freeBytes.minus(requestedFreeSpaceBufferSize));
        if (Comparisons.isLessOrEqual(maxPotentialTargetSize, StorageSize.ZERO)) {
            logger.debug("The calculated effective target size of {} is negative. Using 0 instead in order to maintain the free space buffer.", maxPotentialTargetSize);
            return StorageSize.ZERO;
        }
        if (requestedTargetSizeOpt.isEmpty()) {
            logger.debug("Using maximum potential size of {} due to no requested target size", maxPotentialTargetSize);
            return maxPotentialTargetSize;
        }

        StorageSize requestedTargetSize = requestedTargetSizeOpt.get();
        if (Comparisons.isLessThan(maxPotentialTargetSize, requestedTargetSize)) {
            logger.debug("Reducing target size to {} from requested {} to maintain free space", maxPotentialTargetSize, requestedTargetSize);
            return maxPotentialTargetSize;
        } else {
            logger.debug("Using requested target size of {}, with maximum potential size of {}", requestedTargetSize, maxPotentialTargetSize);
            return requestedTargetSize;
        }
    }

    /**
     * Equal byte counts mean unchanged. Otherwise two sizes count as changed only when their
     * human-readable forms differ, so a difference too small to show in that text is treated as no
     * change.
     */
    static boolean isSizeChanged(StorageSize requestedTargetSize, StorageSize effectiveTargetSize) {
        if (requestedTargetSize.equals(effectiveTargetSize)) {
            return false;
        }
        return !requestedTargetSize.humanReadable().equals(effectiveTargetSize.humanReadable());
    }

    /**
     * Same ceiling as calculateTargetSize without any requested size: current plus free minus
     * buffer, clamped at zero. For example, 40 + 60 − 10 = 90 GiB.
     */
    static StorageSize calculateMaxTargetSize(
            StorageSize requestedFreeSpaceBufferSize,
            StorageSize currentSize,
            StorageSize freeBytes
    ) {
        logger.debug("Calculating maximum target size (requestedFreeSpaceBuffer: {}, currentSize: {}, freeBytes: {})",
                requestedFreeSpaceBufferSize,
                currentSize,
                freeBytes
        );

        StorageSize maxPotentialTargetSize = currentSize.plus(freeBytes.minus(requestedFreeSpaceBufferSize));
        if (Comparisons.isLessOrEqual(maxPotentialTargetSize, StorageSize.ZERO)) {
            logger.debug("The calculated maximum target size of {} is negative. Using 0 instead in order to maintain the free space buffer.", maxPotentialTargetSize);
            return StorageSize.ZERO;
        }
        return maxPotentialTargetSize;
    }

    /**
     * Returns the entry count times the per-entry size, computed through a double multiply; 64
     * entries of 1 MiB give 64 MiB. An absent entry size gives zero, and a zero count or zero size
     * also yields zero through the product.
     */
    static StorageSize calculateIncomingBufferSize(int incomingBufferEntryCount, Optional<StorageSize> incomingBufferEntrySize) {
        logger.debug("Calculating incoming buffer size (incomingBufferEntryCount: {}, incomingBufferEntrySize: {})", incomingBufferEntryCount, incomingBufferEntrySize);
        if (incomingBufferEntrySize.map(StorageSize::isZero).orElse(false) || incomingBufferEntryCount == 0) {
            logger.debug("Using requested incoming buffer size of zero");
        }
        return incomingBufferEntrySize.map(it -> it.times((double) incomingBufferEntryCount)).orElse(StorageSize.ZERO);
    }

    /**
     * Operation.flatten defers the work until the operation is subscribed, so just building the
     * operation changes nothing. currentState is written before dispatch, so getState already
     * returns the new budget when listeners run, and it keeps that budget even if dispatch fails.
     */
    private Operation applyState(CancellationToken2 cancellationToken, StorageBudget rawState, boolean shouldLog) {
        return Operation.flatten(() -> {
            var previous = currentState;
            var notableState = selectState(previous == null ? null : previous.notableState, createState(rawState), shouldLog);
            currentState = new TrackedState(rawState, notableState);
            return eventDispatcher.dispatch(cancellationToken, new StorageStateChanged(rawState));
        });
    }

    /**
     * A missing previous state or a change of state class is always notable. Within one class,
     * that class's differs decides. When nothing notable changed, the previous state is returned
     * and kept as the baseline, so small drifts across passes add up until one crosses the
     * threshold.
     */
    private ReportedState<?> selectState(@Nullable2 ReportedState<?> previousState, ReportedState<?> currentState, boolean shouldLog) {
        if (previousState == null || previousState.getClass() != currentState.getClass()) {
            logState(currentState, shouldLog);
            return currentState;
        }

        // The casts below are safe because the class check above proved both states share a class.
        if (currentState instanceof MaximumState) {
            MaximumState currentMaxState = (MaximumState) currentState;
            if (currentMaxState.differs((MaximumState) previousState)) {
                logState(currentState, shouldLog);
                return currentState;
            }
        } else if (currentState instanceof ReducedState) {
            ReducedState currentReducedState = (ReducedState) currentState;
            if (currentReducedState.differs((ReducedState) previousState)) {
                logState(currentState, shouldLog);
                return currentState;
            }
        } else if (currentState instanceof RequestedState) {
            RequestedState currentRequestedState = (RequestedState) currentState;
            if (currentRequestedState.differs((RequestedState) previousState)) {
                logState(currentState, shouldLog);
                return currentState;
            }
        } else {
            // A ReportedState subclass without its own branch here makes every pass that produces
            // it throw.
            throw UnhandledSwitchValueException.of(currentState.getClass());
        }
        return previousState;
    }

    /**
     * A budget with a limit becomes ReducedState when its base size differs visibly from that
     * limit, and RequestedState otherwise. A budget without a limit becomes MaximumState.
     */
    private ReportedState<?> createState(StorageBudget state) {
        StorageSize baseSize = state.getBaseSize();
        Optional<StorageSize> requestedMaxSize = state.getLimit();
        if (requestedMaxSize.isPresent()) {
            return isSizeChanged(requestedMaxSize.get(), baseSize) ? new ReducedState(state)
                    : new RequestedState(state);
        } else {
            return new MaximumState(state);
        }
    }

    private static void logState(ReportedState<?> currentState, boolean shouldLog) {
        if (shouldLog) {
            currentState.log();
        }
    }

    /**
     * Pairs the budget that getState serves with the last logged state used as the comparison
     * baseline, so one volatile write swaps both together.
     */
    static final class TrackedState {
        final StorageBudget rawState;
        final ReportedState<?> notableState;

        TrackedState(StorageBudget raw, ReportedState<?> notable) {
            this.rawState = raw;
            this.notableState = notable;
        }
    }

    /**
     * SELF ties differs to the subclass's own type, so each subclass compares only against a state
     * of its own kind.
     */
    static abstract class ReportedState<SELF extends ReportedState<SELF>> {
        abstract void log();

        abstract boolean differs(SELF last);
    }

    /**
     * Non-static so differs can read the outer freeSpaceBufferSize threshold.
     */
    final class ReducedState extends ReportedState<ReducedState> {
        private final StorageBudget state;

        ReducedState(StorageBudget state) {
            Checks.checkState(state.getLimit().isPresent(), () -> "must have requested size to be reduced");
            this.state = state;
        }

        /**
         * Notable when the base size falls from non-zero to zero, or when it moves by more than
         * the threshold in either direction. With a 5 GiB threshold, 80 to 74 GiB is notable and
         * 80 to 76 GiB is not.
         */
        @Override
        boolean differs(ReducedState last) {
            long lastTargetSize = last.state.getBaseSize().getBytes();
            long currentTargetSize = state.getBaseSize().getBytes();
            if (lastTargetSize != 0 && currentTargetSize == 0) {
                return true;
            }
            return Comparisons.isGreaterThan(StorageSize.ofBytes(Math.abs(lastTargetSize - currentTargetSize)), freeSpaceBufferSize);
        }

        @Override
        void log() {
            if (state.getBaseSize().isZero()) {
                logger.error(
                        "Using reduced target cache size of ZERO (requested size: {}, requested free space buffer: {}, free space: {}). Is something else using the all of the disk space?",
                        state.getLimit().orElseThrow(), state.getRetained(), state.getCapacity());
            } else {
                logger.warn(
                        "Using reduced target cache size of {} (requested size: {}, requested free space buffer: {}, free space: {})",
                        state.getBaseSize(), state.getLimit().orElseThrow(),
                        state.getRetained(), state.getCapacity());
            }
        }
    }

    /**
     * Static because its comparison needs no threshold.
     */
    static final class RequestedState extends ReportedState<RequestedState> {
        private final StorageBudget state;

        RequestedState(StorageBudget state) {
            Checks.checkState(state.getLimit().isPresent(), () -> "must have requested size to be reduced");
            this.state = state;
        }

        /**
         * Notable only when the requested limit itself changes; movements in free space alone are
         * never logged here.
         */
        @Override
        boolean differs(RequestedState last) {
            return !last.state.getLimit().equals(state.getLimit());
        }

        @Override
        void log() {
            logger.info("Using requested target size of {} (requested free space buffer: {}, free space: {})",
                    state.getLimit().orElseThrow(),
                    state.getRetained(),
                    state.getCapacity()
            );
        }
    }

    /**
     * Used when the budget has no limit, and non-static so it can reach the threshold field.
     */
    class MaximumState extends ReportedState<MaximumState> {
        private final StorageBudget state;

        MaximumState(StorageBudget state) {
            this.state = state;
        }

        /**
         * Same rule as ReducedState: a drop to zero, or a move larger than the threshold, such as
         * 90 to 84 GiB with a 5 GiB threshold.
         */
        @Override
        boolean differs(MaximumState last) {
            StorageSize lastTargetSize = last.state.getBaseSize();
            StorageSize currentTargetSize = state.getBaseSize();
            if (currentTargetSize.isZero() && !lastTargetSize.isZero()) {
                return true;
            }

            StorageSize difference = StorageSize.ofBytes(Math.abs(lastTargetSize.getBytes() - currentTargetSize.getBytes()));
            return Comparisons.isGreaterThan(difference, freeSpaceBufferSize);
        }

        @Override
        void log() {
            if (state.getBaseSize().isZero()) {
                logger.error(
                        "Target cache size is reduced to ZERO (requested free space buffer: {}, free space: {}). Is something else using the all of the disk space?",
                        state.getRetained(), state.getCapacity());
            } else {
                logger.info("Using target cache size of {} (requested free space buffer: {}, free space: {})",
                        state.getBaseSize(), state.getRetained(),
                        state.getCapacity());
            }
        }
    }

}
