/*
 * Records where eviction is in its lifecycle and periodically logs when scheduled eviction looks
 * stalled or ineffective. The eviction tasks call the record methods to replace a single current
 * state and append it to a bounded state history, while the event-listener callbacks fill two more
 * bounded histories with LRU lookup and evicting events. Each recurring run compares stored
 * timestamps with the configured thresholds and logs at most one message, with all three histories
 * attached. The expected order is started, then in-progress, then batches; out-of-order calls
 * throw inside runSafely, where they are logged and never propagated to the caller.
 */
package com.torronix.enterprise.ratpack.filestore.core.eviction;

import com.google.common.collect.EvictingQueue;
import com.google.common.collect.Queues;
import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.enterprise.edgenode.Comparisons;
import com.torronix.enterprise.edgenode.EntryStore;
import com.torronix.enterprise.edgenode.Timestamped;
import com.torronix.enterprise.edgenode.SizeLimitEvaluator;
import com.torronix.enterprise.edgenode.FinishedEvictingEvent;
import com.torronix.enterprise.edgenode.FinishedLruLookupEvent;
import com.torronix.enterprise.edgenode.StartedEvictingEvent;
import com.torronix.enterprise.edgenode.StartedLruLookupEvent;
import com.torronix.enterprise.edgenode.StorageStateProvider;
import com.torronix.enterprise.ratpack.filestore.api.EvictionConfig;
import com.torronix.enterprise.ratpack.filestore.core.eviction.state.CancelledEvictionState;
import com.torronix.enterprise.ratpack.filestore.core.eviction.state.ErrorEvictionState;
import com.torronix.enterprise.ratpack.filestore.core.eviction.state.EvictionState;
import com.torronix.enterprise.ratpack.filestore.core.eviction.state.FinishedEvictionLocation;
import com.torronix.enterprise.ratpack.filestore.core.eviction.state.FinishedEvictionState;
import com.torronix.enterprise.ratpack.filestore.core.eviction.state.InProgressEvictionState;
import com.torronix.enterprise.ratpack.filestore.core.eviction.state.NeverRunYetEvictionState;
import com.torronix.enterprise.ratpack.filestore.core.eviction.state.RecurringTriggerCalledEvictionState;
import com.torronix.enterprise.ratpack.filestore.core.eviction.state.StartedEvictionState;
import com.torronix.obfuscation.KeepName;
import com.torronix.obfuscation.KeepNameAndProperties;
import com.torronix.ratpack.exec.recurring.IntervalRecurringService;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.time.Clock;
import java.time.Duration;
import java.time.Instant;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicLong;
import java.util.stream.Collector;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.exec.ExecController;
import ratpack.exec.Operation;

/**
 * As a Guice singleton, one instance is injected into both MaintainSizeTask and
 * FileStoreAgeBasedEvictionTask, so their triggers land in the same state history.
 */
@KeepName
@Singleton
public class EvictionStateTracker extends IntervalRecurringService implements FinishedEvictingEvent.Listener, FinishedLruLookupEvent.Listener, StartedEvictingEvent.Listener, StartedLruLookupEvent.Listener {
    private static final Logger log = LoggerFactory.getLogger(EvictionStateTracker.class);
    /**
     * Renders a history as "[a,b,c]"; an empty queue renders as "[]".
     */
    public static final Collector<CharSequence, ?, String> joiner = Collectors.joining(",", "[", "]");

    private final EvictionTrackingConfig trackingConfig;
    private final EvictionConfig evictionConfig;
    private final Clock clock;
    /**
     * Only isOverCapacity is consulted, and only to gate the no-eviction warning.
     */
    private final SizeLimitEvaluator evictionNeededProvider;
    private final Timestamped lockAcquiredTimeProvider;
    private final Queue<LogEntry> stateHistory;
    private final Queue<LogEntry> lookupHistory;
    private final Queue<LogEntry> evictedHistory;
    private EvictionState state = NeverRunYetEvictionState.INSTANCE;
    /**
     * Starts at construction time, so "time since last eviction" is measured from startup until a
     * batch actually evicts something.
     */
    private Instant lastEvictedTime;
    /**
     * Both throttle timestamps start one threshold in the past. The strict ">" comparisons then
     * hold as soon as any time passes, so the first run can log straight away.
     */
    private Instant lastScheduledWarningTime;
    private Instant lastEvictedInfoTime;

    @Inject
    public EvictionStateTracker(
        EvictionTrackingConfig config,
        EvictionConfig evictionConfig,
        SizeLimitEvaluator evictionNeededProvider,
        Clock clock,
        ExecController execController,
        EntryStore store,
        StorageStateProvider storageStateRef,
        Timestamped evictionLockLastAcquiredTimeProvider
    ) {
        super("filestore-eviction-state-tracker", execController, config.getInterval());
        this.trackingConfig = config;
        this.clock = clock;
        this.lastEvictedTime = clock.instant();
        this.evictionNeededProvider = evictionNeededProvider;
        this.evictionConfig = evictionConfig;
        this.lockAcquiredTimeProvider = evictionLockLastAcquiredTimeProvider;
        this.lastScheduledWarningTime = clock.instant().minus(config.getScheduledEvictionThreshold());
        this.lastEvictedInfoTime = clock.instant().minus(config.getLastEvictedThreshold());

        // EvictingQueue drops its oldest entry when full, and the synchronized wrapper lets
        // listener callbacks and record calls add entries concurrently.
        stateHistory = Queues.synchronizedQueue(EvictingQueue.create(config.getStateHistorySize()));
        lookupHistory = Queues.synchronizedQueue(EvictingQueue.create(config.getLookupHistorySize()));
        // With the defaults (1 concurrent eviction, multiplier 2, minimum 20), this is max(2 × 2,
        // 20) = 20.
        evictedHistory = Queues.synchronizedQueue(EvictingQueue.create(computeEvictedHistorySize(config, evictionConfig)));

        // Seeding the history means even the first log shows the initial NeverRunYet state.
        stateHistory.add(new LogEntry(clock.instant(), state));
    }

    private static int computeEvictedHistorySize(EvictionTrackingConfig config, EvictionConfig evictionConfig) {
        int historySize = 2 * evictionConfig.getMaxConcurrentEvictions();
        return Math.max(config.getEvictedHistoryMultiplier() * historySize, config.getMinEvictedHistorySize());
    }

    @Override
    public void execute() throws Exception {
        // When both switches are off, no checks run at all.
        if (!trackingConfig.isWarningEnabled() && !trackingConfig.isInfoEnabled()) {
            return;
        }

        // The else-if order means at most one message per run, and a stalled-schedule warning
        // takes precedence over the no-eviction warning.
        runSafely(() -> {
            // Only triggers still held in the bounded state history count; more transitions than
            // its size since the last trigger would hide that trigger.
            if (trackingConfig.isWarningEnabled() && !hasRecentRecurringTrigger() && isScheduledEvictionOverdue()) {
                log.warn("Scheduled eviction has not been called within the configured scheduling interval. "
                         + "Eviction state history:{}, Lookup history:{} Evicted entries history: {}",
                    formatHistory(stateHistory), formatHistory(lookupHistory), formatHistory(evictedHistory));
                // Both warning branches share this timestamp, so either warning suppresses both
                // for scheduledEvictionThreshold (one hour by default).
                lastScheduledWarningTime = clock.instant();
            } else if (trackingConfig.isWarningEnabled() && isNoEvictionThresholdExceeded() && isScheduledEvictionOverdue() && evictionNeededProvider.isOverCapacity() && hasRecentLockAcquisition()) {
                log.warn("No entries were evicted for {}. Eviction state history:{}, Lookup history:{} Evicted entries history: {}",
                    getTimeSinceLastEviction(), formatHistory(stateHistory), formatHistory(lookupHistory), formatHistory(evictedHistory));
                lastScheduledWarningTime = clock.instant();
            } else if (trackingConfig.isInfoEnabled() && isLastEvictionStale()) {
                log.info("Last entry was evicted {} ago. Eviction state history:{}, Lookup history:{} Evicted entries history: {}",
                    getTimeSinceLastEviction(), formatHistory(stateHistory), formatHistory(lookupHistory), formatHistory(evictedHistory));
                lastEvictedInfoTime = clock.instant();
            }
        });
    }

    /**
     * Joins each entry's record toString into one bracketed string for the log messages.
     */
    private String formatHistory(Queue<LogEntry> logEntryQueue) {
        // Documentation of java.util.Collection says it's required to synchronize on the collection when iterating.
        synchronized (logEntryQueue) {
            return logEntryQueue.stream().map(Object::toString).collect(joiner);
        }
    }

    /**
     * A trigger counts as recent if it is younger than the trigger window. Example: one logged 20
     * minutes ago is inside the default 30-minute window, so no stalled warning is logged.
     */
    @SuppressFBWarnings(value = "USO_UNSAFE_ACCESSIBLE_OBJECT_SYNCHRONIZATION", justification = "Synchronizing on the synchronized-queue instance is mandated by its contract for safe iteration")
    private boolean hasRecentRecurringTrigger() {
        synchronized (stateHistory) {
            return stateHistory.stream().anyMatch(entry ->
                entry.payload() instanceof RecurringTriggerCalledEvictionState &&
                Comparisons.isLessThan(Duration.between(entry.time(), clock.instant()), getTriggerWindow()));
        }
    }

    /**
     * The window is recomputed on each call from both configs; the default is 15 + 10 + 5 = 30
     * minutes.
     */
    private Duration getTriggerWindow() {
        return evictionConfig.getRetryDelay().plus(evictionConfig.getEvictionTimeout()).plus(trackingConfig.getTriggerGrace());
    }

    /**
     * The lock is recent only if it was acquired within one MaintainSizeTask period, five seconds
     * by default.
     */
    private boolean hasRecentLockAcquisition() {
        return Comparisons.isLessThan(Duration.between(lockAcquiredTimeProvider.getTimestamp(), clock.instant()), evictionConfig.getInterval());
    }

    private boolean isLastEvictionStale() {
        return Duration.between(lastEvictedInfoTime, clock.instant()).compareTo(trackingConfig.getLastEvictedThreshold()) > 0;
    }

    private boolean isNoEvictionThresholdExceeded() {
        return getTimeSinceLastEviction().compareTo(trackingConfig.getNoEvictionThreshold()) > 0;
    }

    private Duration getTimeSinceLastEviction() {
        return Duration.between(lastEvictedTime, clock.instant());
    }

    /**
     * This measures time since the last warning, not since the last eviction, so it acts as the
     * warning throttle.
     */
    private boolean isScheduledEvictionOverdue() {
        return Duration.between(lastScheduledWarningTime, clock.instant()).compareTo(trackingConfig.getScheduledEvictionThreshold()) > 0;
    }

    /**
     * Both eviction tasks call this at the start of every run.
     */
    public void recordRecurringTrigger() {
        recordState(RecurringTriggerCalledEvictionState.INSTANCE);
    }

    public void recordStarted() {
        recordState(StartedEvictionState.INSTANCE);
    }

    /**
     * The first call after Started replaces the state with an empty InProgress and logs it once.
     * Later calls only increment the counter, so three calls leave a batch count of 2 and a single
     * history entry.
     */
    public void recordInProgress() {
        runSafely(() -> {
            switch (state) {
                case InProgressEvictionState s -> s.getBatchCount().incrementAndGet();
                case StartedEvictionState ignored -> transitionTo(new InProgressEvictionState(new ConcurrentLinkedQueue<>(), new AtomicLong()));
                // From any other state, the exception is caught and logged by runSafely and the
                // state is left unchanged.
                default -> throw new IllegalStateException("Unexpected value: " + state);
            }
        });
    }

    /**
     * Valid only while InProgress, and batches are appended to that state's own queue rather than
     * to stateHistory.
     */
    public void recordBatch(StorageBasedEviction.BatchEvictionResult batchEvictionResult) {
        runSafely(() -> {
            switch (state) {
                case InProgressEvictionState s -> {
                    s.getBatches().add(new InProgressEvictionState.BatchData(batchEvictionResult, clock.instant()));
                    // Only a batch that evicted something resets lastEvictedTime, which feeds the
                    // no-eviction warning.
                    if (batchEvictionResult.statistics().evicted > 0) {
                        lastEvictedTime = clock.instant();
                    }
                }
                default -> throw new IllegalStateException("Unexpected value: " + state);
            }
        });
    }

    public void recordFinished(FinishedEvictionLocation reason) {
        recordState(new FinishedEvictionState(reason));
    }

    public void recordCancelled(String whenOrWhere) {
        recordState(new CancelledEvictionState(whenOrWhere));
    }

    public void recordError(Throwable t) {
        recordState(new ErrorEvictionState(t));
    }

    public EvictionState getState() {
        return state;
    }

    /**
     * This returns the live synchronized queue, so callers that iterate over it must synchronize
     * on it, as formatHistory does.
     */
    public Queue<LogEntry> getStateHistory() {
        return stateHistory;
    }

    @Override
    public Operation onStartedLruLookup(StartedLruLookupEvent event) {
        // The entry is recorded, with its timestamp, only when the returned Operation is executed,
        // not when this method is called.
        return Operation.of(() -> runSafely(() -> lookupHistory.add(new LogEntry(clock.instant(), event))));
    }

    @Override
    public Operation onFinishedLruLookup(FinishedLruLookupEvent event) {
        return Operation.of(() -> runSafely(() -> lookupHistory.add(new LogEntry(clock.instant(), event))));
    }

    @Override
    public Operation onStartedEvicting(StartedEvictingEvent event) {
        // Evicting events go to evictedHistory, whose size scales with the number of concurrent
        // evictions.
        return Operation.of(() -> runSafely(() -> evictedHistory.add(new LogEntry(clock.instant(), event))));
    }

    @Override
    public Operation onFinishedEvicting(FinishedEvictingEvent event) {
        return Operation.of(() -> runSafely(() -> evictedHistory.add(new LogEntry(clock.instant(), event))));
    }

    private void recordState(EvictionState evictionState) {
        runSafely(() -> transitionTo(evictionState));
    }

    /**
     * This is not guarded itself; every caller wraps it in runSafely.
     */
    private void transitionTo(EvictionState newState) {
        state = newState;
        stateHistory.add(new LogEntry(clock.instant(), newState));
    }

    @KeepNameAndProperties
    record LogEntry(Instant time, Object payload) {}

    /**
     * Catching Throwable, Errors included, keeps tracking failures from breaking the eviction flow
     * that called in.
     */
    private static void runSafely(Runnable r) {
        try {
            r.run();
        } catch (Throwable e) {
            // Tracking errors are logged and not rethrown
            log.warn("Error occurred during eviction state tracking", e);
        }
    }
}
