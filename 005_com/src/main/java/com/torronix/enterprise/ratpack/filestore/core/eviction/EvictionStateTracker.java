/*
 * Keeps an in-memory record of eviction progress and, as a service task, logs when eviction looks
 * stalled. Callers such as StorageBasedEviction move a state machine through the record methods: a
 * recurring trigger, started, batch started and batch results, then finished, cancelled or error.
 * Each state change is timestamped into a bounded history. Lookup and eviction events from both
 * listener families go into two more bounded histories. execute reads these histories and the
 * stored timestamps to pick at most one warning or info message per run, and prints all three
 * histories with it. All recording goes through runSafely.
 */
package com.torronix.enterprise.ratpack.filestore.core.eviction;

import com.google.common.collect.EvictingQueue;
import com.google.common.collect.Queues;
import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.enterprise.buildcachenode.AbstractService;
import com.torronix.enterprise.edgenode.Durations;
import com.torronix.enterprise.edgenode.FinishedEvictingEvent;
import com.torronix.enterprise.edgenode.FinishedLruLookupEvent;
import com.torronix.enterprise.edgenode.StartedEvictingEvent;
import com.torronix.enterprise.edgenode.StartedLruLookupEvent;
import com.torronix.enterprise.buildcachenode.EvictionFinishedEvent;
import com.torronix.enterprise.buildcachenode.EvictionStartedEvent;
import com.torronix.enterprise.buildcachenode.FileStoreStateSupplier;
import com.torronix.enterprise.buildcachenode.LruLookupFinishedEvent;
import com.torronix.enterprise.buildcachenode.LruLookupStartedEvent;
import com.torronix.enterprise.ratpack.filestore.api.EvictionConfig;
import com.torronix.enterprise.ratpack.filestore.api.FileStore;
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
 * Tracks the state of eviction and periodically logs when eviction does not behave as expected.
 */
@KeepName
@Singleton
public class EvictionStateTracker extends AbstractService implements EvictionFinishedEvent.EvictionFinishedListener, LruLookupFinishedEvent.LruLookupFinishedListener, EvictionStartedEvent.EvictionStartedListener, LruLookupStartedEvent.LruLookupStartedListener,
        FinishedEvictingEvent.Listener, FinishedLruLookupEvent.Listener, StartedEvictingEvent.Listener, StartedLruLookupEvent.Listener {
    private static final Logger logger = LoggerFactory.getLogger(EvictionStateTracker.class);

    /**
     * Renders a history as [a,b,c] from each entry's toString.
     */
    public static final Collector<CharSequence, ?, String> joiner = Collectors.joining(",", "[", "]");

    private final EvictionTrackingConfig trackingConfig;

    private final EvictionConfig evictionConfig;

    private final Clock clock;

    private final EvictionNeededProvider evictionNeededProvider;

    /**
     * Supplies the instant that wasEvictionLockRecentlyAcquired compares against the eviction
     * interval.
     */
    private final EvictionTimeSource lockTimeProvider;

    // These all keep the last N items in memory only.
    private final Queue<LogEntry> evictionStateHistory;
    /**
     * Wrapped by Queues.synchronizedQueue, so single adds are thread-safe, but any stream over
     * these queues must hold the queue's own monitor, as formatHistory and
     * hasRecentRecurringTrigger do.
     */
    private final Queue<LogEntry> lookupHistory;
    private final Queue<LogEntry> evictedEntriesHistory;

    /**
     * Replaced only through applyState, which also appends the new state to evictionStateHistory.
     */
    private EvictionState state = NeverRunYetEvictionState.INSTANCE;
    /**
     * Advances only when a batch result reports at least one evicted entry; it starts at
     * construction time.
     */
    private Instant lastEvictionTime;
    /**
     * A throttle shared by both warnings: each warning resets it, and isScheduleOverdue needs more
     * than the scheduled eviction threshold to pass since then.
     */
    private Instant lastSchedulingWarningTime;
    /**
     * Moves only when the info message is logged, so that message repeats at most once per
     * last-evicted threshold.
     */
    private Instant lastEntryEvictedTime;

    @Inject
    public EvictionStateTracker(EvictionTrackingConfig config,
                                EvictionConfig evictionConfig,
                                EvictionNeededProvider evictionNeededProvider,
                                Clock clock,
                                ExecController execController,
                                FileStore store,
                                FileStoreStateSupplier storageStateRef,
                                EvictionTimeSource evictionLockLastAcquiredTimeProvider) {
        // Registers execute as this service's task, using the interval from the tracking config.
        super("filestore-eviction-state-tracker", execController, config.getInterval());

        this.trackingConfig = config;
        this.clock = clock;
        this.lastEvictionTime = clock.instant();
        this.evictionNeededProvider = evictionNeededProvider;
        this.evictionConfig = evictionConfig;
        this.lockTimeProvider = evictionLockLastAcquiredTimeProvider;

        // Back-dated by the threshold so the schedule counts as overdue as soon as any time
        // passes. With a 60-minute threshold and construction at T, it is set to T-60m, and at
        // T+1s the 60m1s gap exceeds the threshold.
        lastSchedulingWarningTime = clock.instant().minus(config.getScheduledEvictionThreshold());

        // Back-dated the same way, so the info check can fire from the first run.
        lastEntryEvictedTime = clock.instant().minus(config.getLastEvictedThreshold());

        evictionStateHistory = Queues.synchronizedQueue(EvictingQueue.create(config.getStateHistorySize()));
        lookupHistory = Queues.synchronizedQueue(EvictingQueue.create(config.getLookupHistorySize()));
        evictedEntriesHistory = Queues.synchronizedQueue(EvictingQueue.create(computeEvictedHistorySize(config, evictionConfig)));

        // Seeds the history with the initial NeverRunYet state and its time.
        evictionStateHistory.add(new LogEntry(clock.instant(), state));
    }

    /**
     * Sizes the evicted-entries history from the concurrency limit. With 5 concurrent evictions
     * the doubled batch is 10, and a multiplier of 2 gives 20; a minimum of 30 then wins, giving
     * 30.
     */
    private static int computeEvictedHistorySize(EvictionTrackingConfig config, EvictionConfig evictionConfig) {
        int doubleBatchSize = 2 * evictionConfig.getMaxConcurrentEvictions();
        return Math.max(config.getEvictedHistoryMultiplier() * doubleBatchSize, config.getMinEvictedHistorySize());
    }

    @Override
    protected void execute() throws Exception {
        if (!trackingConfig.isWarningEnabled() && !trackingConfig.isInfoEnabled()) {
            // nothing to do when both checks are disabled
            return;
        }

        runSafely(() -> {
            // First warning: no recurring trigger appears in the retained state history within the
            // maximum scheduling delay, and the last warning is older than the scheduled
            // threshold.
            if (trackingConfig.isWarningEnabled() && !hasRecentRecurringTrigger() && isScheduleOverdue()) {
                logger.warn("Scheduled eviction has not been called within the configured scheduling interval. Eviction state history:{}, Lookup history:{} Evicted entries history: {}", formatHistory(evictionStateHistory), formatHistory(lookupHistory), formatHistory(evictedEntriesHistory));
                lastSchedulingWarningTime = clock.instant();
            } else if (trackingConfig.isWarningEnabled() && hasNoRecentEvictions() && isScheduleOverdue() && evictionNeededProvider.isEvictionNeeded() && wasEvictionLockRecentlyAcquired()) {
                logger.warn("No entries were evicted for {}. Eviction state history:{}, Lookup history:{} Evicted entries history: {}", getTimeSinceLastEviction(), formatHistory(evictionStateHistory), formatHistory(lookupHistory), formatHistory(evictedEntriesHistory));
                lastSchedulingWarningTime = clock.instant();
            } else if (trackingConfig.isInfoEnabled() && isLastEntryEvictionStale()) {
                logger.info("Last entry was evicted {} ago. Eviction state history:{}, Lookup history:{} Evicted entries history: {}", getTimeSinceLastEviction(), formatHistory(evictionStateHistory), formatHistory(lookupHistory), formatHistory(evictedEntriesHistory));
                lastEntryEvictedTime = clock.instant();
            }
        });
    }

    private String formatHistory(Queue<LogEntry> logEntryQueue) {
        // Guava's synchronized queue requires manual locking on the queue while streaming over it.
        synchronized (logEntryQueue) {
            return logEntryQueue.stream().map(Object::toString).collect(joiner);
        }
    }

    private boolean hasRecentRecurringTrigger() {
        synchronized (evictionStateHistory) {
            // A trigger pushed out of the bounded history counts as not recent, even if it
            // happened within the delay.
            return evictionStateHistory.stream().anyMatch(entry -> entry.detail() instanceof RecurringTriggerCalledEvictionState && Durations.isAtMost(Duration.between(entry.timestamp(), clock.instant()), getMaxSchedulingDelay()));
        }
    }

    /**
     * The longest expected gap between triggers: a 1-minute retry delay, a 10-minute eviction
     * timeout and a 5-minute grace give 16 minutes.
     */
    private Duration getMaxSchedulingDelay() {
        return evictionConfig.getRetryDelay()
            .plus(evictionConfig.getEvictionTimeout())
            .plus(trackingConfig.getTriggerGrace());
    }

    private boolean wasEvictionLockRecentlyAcquired() {
        return Durations.isAtMost(Duration.between(lockTimeProvider.now(), clock.instant()), evictionConfig.getInterval());
    }

    private boolean isLastEntryEvictionStale() {
        // This comparison and the next two are strict, so a gap exactly equal to its threshold
        // does not count.
        return Duration.between(lastEntryEvictedTime, clock.instant()).compareTo(trackingConfig.getLastEvictedThreshold()) > 0;
    }

    private boolean hasNoRecentEvictions() {
        return getTimeSinceLastEviction().compareTo(trackingConfig.getNoEvictionThreshold()) > 0;
    }

    private Duration getTimeSinceLastEviction() {
        return Duration.between(lastEvictionTime, clock.instant());
    }

    private boolean isScheduleOverdue() {
        return Duration.between(lastSchedulingWarningTime, clock.instant()).compareTo(trackingConfig.getScheduledEvictionThreshold()) > 0;
    }

    /**
     * Accepted in any state; the first warning check looks for this state in the history.
     */
    public void recordRecurringTrigger() {
        transitionTo(RecurringTriggerCalledEvictionState.INSTANCE);
    }

    public void recordEvictionStarted() {
        transitionTo(StartedEvictionState.INSTANCE);
    }

    /**
     * Valid only while Started or InProgress. The first batch after Started creates an InProgress
     * with no batches and a zero counter, and later batches increment it, so three batches leave
     * batchCount at 2. Any other state throws inside runSafely, which logs the error and keeps the
     * current state.
     */
    public void recordBatchStarted() {
        runSafely(() -> {
            EvictionState currentState = state;
            switch (currentState) {
                // The pattern variable named state shadows the field of the same name.
                case InProgressEvictionState state -> state.batchCount().incrementAndGet();
                // Calls applyState directly because this code already runs inside runSafely.
                case StartedEvictionState startedState -> applyState(new InProgressEvictionState(new ConcurrentLinkedQueue<>(), new AtomicLong()));
                default -> throw new IllegalStateException("Unexpected value: " + currentState);
            }
        });
    }

    /**
     * Accepted only in InProgress; in any other state the result is logged as an error and
     * dropped.
     */
    public void recordBatchResult(StorageBasedEviction.BatchEvictionResult batchEvictionResult) {
        runSafely(() -> {
            EvictionState currentState = state;
            switch (currentState) {
                case InProgressEvictionState state -> {
                    state.batches().add(new InProgressEvictionState.BatchData(batchEvictionResult, clock.instant()));
                    if (batchEvictionResult.statistics().evicted > 0) {
                        // Only batches that evicted something move lastEvictionTime, which
                        // hasNoRecentEvictions measures from.
                        lastEvictionTime = clock.instant();
                    }
                }
                default -> throw new IllegalStateException("Unexpected value: " + currentState);
            }
        });
    }

    /**
     * Finished, cancelled and error states end a cycle. After them, a new cycle must record
     * started before batches are accepted again.
     */
    public void recordFinished(FinishedEvictionLocation reason) {
        transitionTo(new FinishedEvictionState(reason));
    }

    public void recordCancelled(String whenOrWhere) {
        transitionTo(new CancelledEvictionState(whenOrWhere));
    }

    public void recordError(Throwable t) {
        transitionTo(new ErrorEvictionState(t));
    }

    public EvictionState getState() {
        return state;
    }

    /**
     * Returns the live synchronized queue, not a copy; callers that iterate it must synchronize on
     * it.
     */
    public Queue<LogEntry> getEvictionStateHistory() {
        return evictionStateHistory;
    }

    /**
     * Recording happens only when the returned Operation executes. Lookup events go to
     * lookupHistory, and eviction events go to evictedEntriesHistory.
     */
    @Override
    public Operation handle(LruLookupStartedEvent event) {
        return Operation.of(() -> runSafely(() -> lookupHistory.add(new LogEntry(clock.instant(), event))));
    }

    @Override
    public Operation handle(LruLookupFinishedEvent event) {
        return Operation.of(() -> runSafely(() -> lookupHistory.add(new LogEntry(clock.instant(), event))));
    }

    @Override
    public Operation handle(EvictionStartedEvent event) {
        return Operation.of(() -> runSafely(() -> evictedEntriesHistory.add(new LogEntry(clock.instant(), event))));
    }

    @Override
    public Operation handle(EvictionFinishedEvent event) {
        return Operation.of(() -> runSafely(() -> evictedEntriesHistory.add(new LogEntry(clock.instant(), event))));
    }

    /**
     * The edge catalog's events (TimedEntryStore dispatches these), recorded as the events above.
     */
    @Override
    public Operation onStartedLruLookup(StartedLruLookupEvent event) {
        return record(lookupHistory, event);
    }

    @Override
    public Operation onFinishedLruLookup(FinishedLruLookupEvent event) {
        return record(lookupHistory, event);
    }

    @Override
    public Operation onStartedEvicting(StartedEvictingEvent event) {
        return record(evictedEntriesHistory, event);
    }

    @Override
    public Operation onFinishedEvicting(FinishedEvictingEvent event) {
        return record(evictedEntriesHistory, event);
    }

    /**
     * The same recording as the handle methods, shared by the four edge-node listener methods.
     */
    private Operation record(Queue<LogEntry> history, Object event) {
        return Operation.of(() -> runSafely(() -> history.add(new LogEntry(clock.instant(), event))));
    }

    /**
     * Entry point for state changes from outside; applyState itself has no error guard.
     */
    private void transitionTo(EvictionState evictionState) {
        runSafely(() -> applyState(evictionState));
    }

    private void applyState(EvictionState newState) {
        state = newState;
        evictionStateHistory.add(new LogEntry(clock.instant(), newState));
    }

    /**
     * The record's generated toString supplies the text shown in the logged histories.
     */
    @KeepNameAndProperties
    record LogEntry(Instant timestamp, Object detail) {
    }

    private static void runSafely(Runnable r) {
        // Logs and swallows any error so that tracking never fails the caller.
        try {
            r.run();
        } catch (Throwable e) {
            logger.warn("Error occurred during eviction state tracking", e);
        }
    }
}
