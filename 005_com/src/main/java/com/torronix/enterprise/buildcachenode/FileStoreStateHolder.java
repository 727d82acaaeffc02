/*
 * Periodically works out how large the file store's cache may grow, publishes the result as a
 * FileStoreStorageState and logs only meaningful changes. Each run reads the current config and
 * used size, then resolves the free space, capped by any configured maximum. From these it derives
 * the effective target, maximum target and incoming-buffer sizes. applyState then stores a
 * snapshot in a volatile field and dispatches a StorageStateChangedEvent. The snapshot pairs the
 * newest raw state with the last adopted StateChange, so small moves add up until they cross the
 * significance threshold.
 */
package com.torronix.enterprise.buildcachenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.enterprise.edgenode.Checks;
import com.torronix.enterprise.edgenode.Comparisons;
import com.torronix.enterprise.java.storage.StorageSize;
import com.torronix.enterprise.ratpack.filestore.api.FileStore;
import com.torronix.enterprise.ratpack.filestore.api.FileStoreMonitoringConfig;
import com.torronix.enterprise.ratpack.filestore.api.TaskLockService;
import com.torronix.enterprise.ratpack.filestore.api.UsedSize;

import java.util.Objects;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.exec.ExecController;
import ratpack.exec.Operation;
import ratpack.exec.Promise;

import com.torronix.ratpack.exec.recurring.RecurringService;

@Singleton
public final class FileStoreStateHolder extends AbstractService implements FileStoreStateSupplier, MonitorTask, TaskLockService {

    private static final Logger log = LoggerFactory.getLogger(FileStoreStateHolder.class);

    private final FileStore fileStore;
    private final EventDispatcher eventDispatcher;
    private final ConfigProvider configProvider;
    /**
     * Taken from the monitoring config's low-space threshold. ReducedTargetState and TargetState
     * treat a move of at least this much in the effective target size as significant.
     */
    private final StorageSize freeSpaceBufferSize;
    /**
     * Read from the monitoring config's getMaxFailures and multiplied by the configured entry size
     * to size the incoming buffer.
     */
    private final int incomingBufferEntryCount;

    /**
     * Pairs the raw state from the latest run with the StateChange last chosen by reconcileStates,
     * which may come from an earlier run.
     */
    private static final class StateSnapshot {
        private final FileStoreStorageState state;
        private final StateChange<?> stateChange;

        StateSnapshot(FileStoreStorageState raw, StateChange<?> notable) {
            state = raw;
            stateChange = notable;
        }
    }

    /**
     * Null until the first applyState has run. It is volatile so that getState sees the snapshot
     * written by a monitoring run.
     */
    @Nullable
    private volatile StateSnapshot currentState;

    @Inject
    FileStoreStateHolder(ExecController execController,
                         FileStoreMonitoringConfig config,
                         FileStore store,
                         EventDispatcher eventDispatcher,
                         ConfigProvider configRef) {
        super("MonitorFileStoreStorageStateTask", execController, config.getReportInterval(), RecurringService.StartMode.INLINE);
        fileStore = store;
        this.eventDispatcher = eventDispatcher;
        this.configProvider = configRef;
        this.freeSpaceBufferSize = config.getLowSpaceThreshold();
        this.incomingBufferEntryCount = config.getMaxFailures();
        log.info("incomingBufferEntryCount  = {}", incomingBufferEntryCount);
    }

    @Override
    public FileStoreStorageState getState() {
        // Throws NullPointerException if called before any run has stored a snapshot.
        return Objects.requireNonNull(currentState).state;
    }

    @Override
    protected void execute() throws Exception {
        // The call to then() is what starts the operation; building it alone does nothing.
        createOperation().then();
    }

    @Override
    public Operation createOperation() {
        return monitorOperation(this::isStopped);
    }

    public Operation monitorOperation(CancellationToken cancellationToken) {
        FileStoreManagerConfig config = configProvider.config();
        UsedSize usage = fileStore.getLocks();
        // True when the active config differs from FileStoreManagerConfig.defaultConfig(). It is
        // passed on as applyState's shouldLog flag, so state changes are logged only for
        // non-default configs.
        boolean isUsingDefaultConfig = !config.equals(FileStoreManagerConfig.defaultConfig());
        return resolveRequestedOrFreeSize(config, usage).flatOp(size -> {
            // The current size is the total bytes in the store's UsedSize, and size is the free
            // space resolved above.
            FileStoreStorageState state = buildState(config.getTargetSize(), config.getFreeSpaceBufferSize(), StorageSize.ofBytes(usage.totalBytes()), size, incomingBufferEntryCount, config.getIncomingBufferEntrySize());
            log.debug("Updating storage state to {} based on config {}", state, config);
            return applyState(cancellationToken, state, isUsingDefaultConfig);
        });
    }

    private Promise<StorageSize> resolveRequestedOrFreeSize(FileStoreManagerConfig config, UsedSize fileStoreSize) {
        // With an override maximum, the space left is that maximum minus what the store already
        // uses, capped by the real free space. For example, a maximum of 100 GB, 30 GB used and 50
        // GB free give min(70 GB, 50 GB) = 50 GB. Without an override, the free space is used as
        // it is.
        return config.getOverrideMaximumSize().map(requestedMaxSize -> {
            StorageSize maximumSize = requestedMaxSize.minus(StorageSize.ofBytes(fileStoreSize.totalBytes()));
            return fileStore.getStorageSize().map(freeSpaceSize -> StorageSize.min(maximumSize, freeSpaceSize));
        }).orElseGet(fileStore::getStorageSize);
    }

    /**
     * Joins the three derived sizes with the inputs into one immutable state. The requested target
     * and the free-space buffer are stored as given.
     */
    private static FileStoreStorageState buildState(Optional<StorageSize> requestedTargetSizeOpt,
                                                    StorageSize requestedFreeSpaceBufferSize,
                                                    StorageSize currentSize,
                                                    StorageSize freeSpaceSize,
                                                    int incomingBufferEntryCount,
                                                    Optional<StorageSize> incomingBufferEntrySize) {
        StorageSize effectiveTargetSize = calculateEffectiveTargetSize(requestedTargetSizeOpt, requestedFreeSpaceBufferSize, currentSize, freeSpaceSize);
        StorageSize maximumTargetSize = calculateMaxTargetSize(requestedFreeSpaceBufferSize, currentSize, freeSpaceSize);
        StorageSize incomingBufferSize = calculateIncomingBufferSize(incomingBufferEntryCount, incomingBufferEntrySize);
        return Buildable.build(FileStoreStorageState.class, (ImmutableFileStoreStorageState.ImmutableBuilder builder) -> builder
            .setEffectiveTargetSize(effectiveTargetSize)
            .setMaximumTargetSize(maximumTargetSize)
            .setRequestedTargetSize(requestedTargetSizeOpt)
            .setRequestedFreeSpaceBufferSize(requestedFreeSpaceBufferSize)
            .setCurrentSize(currentSize)
            .setFreeSpaceSize(freeSpaceSize)
            .setIncomingBufferSize(incomingBufferSize));
    }

    /**
     * A requested target of zero returns zero at once. Otherwise the ceiling is current size plus
     * free space minus buffer, clamped at zero. The result is the smaller of the ceiling and the
     * requested target, or the ceiling alone when nothing is requested. For example, 10 GB
     * current, 50 GB free and a 5 GB buffer give 55 GB; a request of 40 GB yields 40 GB, and a
     * request of 60 GB yields 55 GB.
     */
    static StorageSize calculateEffectiveTargetSize(Optional<StorageSize> requestedTargetSizeOpt,
                                                    StorageSize requestedFreeSpaceBufferSize,
                                                    StorageSize currentSize,
                                                    StorageSize freeBytes) {
        log.debug("Calculating effective target size (requestedTarget: {}, requestedFreeSpaceBuffer: {}, currentSize: {}, freeBytes: {})", requestedTargetSizeOpt, requestedFreeSpaceBufferSize, currentSize, freeBytes);
        if (requestedTargetSizeOpt.map(StorageSize::isZero).orElse(false)) {
            log.debug("Using requested size of zero");
            return StorageSize.ZERO;
        }
        StorageSize size = currentSize.plus(freeBytes.minus(requestedFreeSpaceBufferSize));
        // The sum turns negative when free space falls short of the buffer by more than the
        // current size. For example, 1 GB current, 2 GB free and a 5 GB buffer give -2 GB, which
        // is clamped to zero.
        if (Comparisons.isLessThan(size, StorageSize.ZERO)) {
            log.debug("The calculated effective target size of {} is negative. Using 0 instead in order to maintain the free space buffer.", size);
            return StorageSize.ZERO;
        }
        if (requestedTargetSizeOpt.isEmpty()) {
            log.debug("Using maximum potential size of {} due to no requested target size", size);
            return size;
        } else {
            StorageSize requestedTargetSize = requestedTargetSizeOpt.get();
            if (Comparisons.isLessThan(size, requestedTargetSize)) {
                log.debug("Reducing target size to {} from requested {} to maintain free space", size, requestedTargetSize);
                return size;
            }
            log.debug("Using requested target size of {}, with maximum potential size of {}", requestedTargetSize, size);
            return requestedTargetSize;
        }
    }

    /**
     * Uses the same ceiling as the effective target but ignores any requested target, giving the
     * most the cache could use while keeping the buffer free.
     */
    static StorageSize calculateMaxTargetSize(StorageSize requestedFreeSpaceBufferSize,
                                              StorageSize currentSize,
                                              StorageSize freeBytes) {
        log.debug("Calculating maximum target size (requestedFreeSpaceBuffer: {}, currentSize: {}, freeBytes: {})", requestedFreeSpaceBufferSize, currentSize, freeBytes);
        StorageSize size = currentSize.plus(freeBytes.minus(requestedFreeSpaceBufferSize));
        if (Comparisons.isLessThan(size, StorageSize.ZERO)) {
            log.debug("The calculated maximum target size of {} is negative. Using 0 instead in order to maintain the free space buffer.", size);
            return StorageSize.ZERO;
        }
        return size;
    }

    /**
     * The result is entry size times entry count, or zero when no entry size is set; for example,
     * 8 entries of 64 MiB give 512 MiB. The zero case is only logged here, and the result still
     * comes from the code below.
     */
    static StorageSize calculateIncomingBufferSize(int incomingBufferEntryCount, Optional<StorageSize> incomingBufferEntrySize) {
        log.debug("Calculating incoming buffer size (incomingBufferEntryCount: {}, incomingBufferEntrySize: {})", incomingBufferEntryCount, incomingBufferEntrySize);
        if (incomingBufferEntrySize.map(StorageSize::isZero).orElse(false) || incomingBufferEntryCount == 0) {
            log.debug("Using requested incoming buffer size of zero");
        }
        return incomingBufferEntrySize
            .map(size -> size.times(incomingBufferEntryCount))
            .orElse(StorageSize.ZERO);
    }

    /**
     * Operation.flatten defers reading and replacing the snapshot until the operation runs, not
     * when it is built. The raw state is always stored and dispatched; only the StateChange may be
     * carried over from an earlier run.
     */
    private Operation applyState(CancellationToken cancellationToken, FileStoreStorageState rawState, boolean shouldLog) {
        return Operation.flatten(() -> {
            StateSnapshot current = this.currentState;
            // Passing the previous StateChange, not the previous raw state, makes the check
            // measure against the last adopted value. A series of small moves is therefore
            // reported once their total crosses the threshold.
            StateChange<?> stateChange = reconcileStates(
                current == null ? null : current.stateChange,
                newStateChange(rawState),
                shouldLog
            );
            this.currentState = new StateSnapshot(rawState, stateChange);
            return eventDispatcher.dispatch(new StorageStateChangedEvent(rawState));
        });
    }

    /**
     * A change of kind, for example from TargetState to ReducedTargetState, is always adopted and
     * logged. Within the same kind, the new change replaces the old one only if
     * isSignificantChange says so; otherwise the previous one is returned.
     */
    private StateChange<?> reconcileStates(@Nullable StateChange<?> previous, StateChange<?> next, boolean shouldLog) {
        if (previous == null || previous.getClass() != next.getClass()) {
            logStateChange(next, shouldLog);
            return next;
        }

        if (next instanceof TargetState) {
            if (((TargetState) next).isSignificantChange((TargetState) previous)) {
                logStateChange(next, shouldLog);
                return next;
            }
            return previous;
        }
        if (next instanceof ReducedTargetState) {
            if (((ReducedTargetState) next).isSignificantChange((ReducedTargetState) previous)) {
                logStateChange(next, shouldLog);
                return next;
            }
            return previous;
        }
        if (next instanceof RequestedTargetState) {
            if (((RequestedTargetState) next).isSignificantChange((RequestedTargetState) previous)) {
                logStateChange(next, shouldLog);
                return next;
            }
            return previous;
        }
        // Reached only for a StateChange subclass not handled above.
        throw EnumErrors.unexpected(next.getClass());
    }

    /**
     * A requested size equal to the effective size gives RequestedTargetState, a requested size
     * that differs gives ReducedTargetState, and no requested size gives TargetState. A requested
     * size of zero always lands in RequestedTargetState, because the effective size is then zero
     * too.
     */
    private StateChange<?> newStateChange(FileStoreStorageState state) {
        StorageSize effectiveSize = state.getEffectiveTargetSize();
        Optional<StorageSize> requestedSize = state.getRequestedTargetSize();
        if (requestedSize.isPresent()) {
            if (requestedSize.get().equals(effectiveSize)) {
                return new RequestedTargetState(state);
            }
            return new ReducedTargetState(state);
        }
        return new TargetState(state);
    }

    private static void logStateChange(StateChange<?> state, boolean shouldLog) {
        if (shouldLog) {
            state.log();
        }
    }

    /**
     * Self-typed so that each subclass compares itself only with an earlier change of its own
     * kind; reconcileStates makes sure of this by checking classes first.
     */
    private abstract static class StateChange<SELF extends StateChange<SELF>> {

        abstract void log();

        abstract boolean isSignificantChange(SELF previous);

    }

    /**
     * An inner class rather than a static one, so it can read the holder's freeSpaceBufferSize
     * threshold.
     */
    private final class ReducedTargetState extends StateChange<ReducedTargetState> {

        private final FileStoreStorageState state;

        ReducedTargetState(FileStoreStorageState state) {
            Checks.checkState(state.getRequestedTargetSize().isPresent(), () -> "must have requested size to be reduced");
            this.state = state;
        }

        @Override
        boolean isSignificantChange(ReducedTargetState previous) {
            long bytes = previous.state.getEffectiveTargetSize().getBytes();
            long currentBytes = state.getEffectiveTargetSize().getBytes();
            // A drop to zero from a non-zero size is always significant, whatever the threshold.
            if (bytes != 0 && currentBytes == 0) {
                return true;
            }
            // With a 1 GB threshold, a move from 10 GB to 9.5 GB is ignored, while a move to 8.9
            // GB counts.
            return Comparisons.isGreaterOrEqual(StorageSize.ofBytes(Math.abs(bytes - currentBytes)), freeSpaceBufferSize);
        }

        @Override
        void log() {
            if (state.getEffectiveTargetSize().isZero()) {
                log.error("Using reduced target cache size of ZERO (requested size: {}, requested free space buffer: {}, free space: {}). Is something else using the all of the disk space?",
                    state.getRequestedTargetSize().orElseThrow(),
                    state.getRequestedFreeSpaceBufferSize(),
                    state.getFreeSpaceSize());
            } else {
                log.warn("Using reduced target cache size of {} (requested size: {}, requested free space buffer: {}, free space: {})",
                    state.getEffectiveTargetSize(),
                    state.getRequestedTargetSize().orElseThrow(),
                    state.getRequestedFreeSpaceBufferSize(),
                    state.getFreeSpaceSize());
            }
        }

    }

    private static final class RequestedTargetState extends StateChange<RequestedTargetState> {

        private final FileStoreStorageState state;

        private RequestedTargetState(FileStoreStorageState state) {
            Checks.checkState(state.getRequestedTargetSize().isPresent(), () -> "must have requested size to be reduced");
            this.state = state;
        }

        @Override
        boolean isSignificantChange(RequestedTargetState previous) {
            // Only a change in the requested size counts, so changes in free space go unreported
            // while the request is still met.
            return !previous.state.getRequestedTargetSize().equals(state.getRequestedTargetSize());
        }

        @Override
        void log() {
            log.info("Using requested target size of {} (requested free space buffer: {}, free space: {})",
                state.getRequestedTargetSize().orElseThrow(),
                state.getRequestedFreeSpaceBufferSize(),
                state.getFreeSpaceSize());
        }

    }

    /**
     * Used when no target size is requested. Like ReducedTargetState, it is an inner class so it
     * can read the threshold.
     */
    private class TargetState extends StateChange<TargetState> {

        private final FileStoreStorageState state;

        TargetState(FileStoreStorageState state) {
            this.state = state;
        }

        @Override
        boolean isSignificantChange(TargetState previous) {
            StorageSize size = previous.state.getEffectiveTargetSize();
            StorageSize currentSize = state.getEffectiveTargetSize();
            // Follows the same rule as ReducedTargetState: a fall to zero, or a move of at least
            // the threshold, is significant.
            if (currentSize.isZero() && !size.isZero()) {
                return true;
            }
            return Comparisons.isGreaterOrEqual(StorageSize.ofBytes(Math.abs(size.getBytes() - currentSize.getBytes())), freeSpaceBufferSize);
        }

        @Override
        void log() {
            if (state.getEffectiveTargetSize().isZero()) {
                log.error("Target cache size is reduced to ZERO (requested free space buffer: {}, free space: {}). Is something else using the all of the disk space?",
                    state.getRequestedFreeSpaceBufferSize(),
                    state.getFreeSpaceSize());
            } else {
                log.info("Using target cache size of {} (requested free space buffer: {}, free space: {})",
                    state.getEffectiveTargetSize(),
                    state.getRequestedFreeSpaceBufferSize(),
                    state.getFreeSpaceSize());
            }
        }
    }
}
