/*
 * Watches every Ratpack execution from initialization and, at server stop, waits until all other
 * executions have completed or been garbage collected. Each execution is held only through a weak
 * reference registered on a reference queue, so one collected without completing is dropped,
 * logged and counted instead of holding up the stop. onStop moves the state from RUNNING to
 * STOPPING and, if anything is pending, schedules checkCompletion at a fixed delay; completions
 * during STOPPING run the same check. The first check that finds nothing pending sets STOPPED,
 * cancels the task and resolves allCompleted, which the stopping execution subscribes to.
 */
package com.torronix.enterprise.edgenode;

import com.google.common.base.Ticker;
import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.ratpack.exec.completion.ExecutionCompletionConfig;

import io.micrometer.core.instrument.Counter;
import io.micrometer.prometheusmetrics.PrometheusMeterRegistry;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.time.Duration;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.exec.ExecController;
import ratpack.exec.ExecInitializer;
import ratpack.exec.Execution;
import ratpack.exec.ExecutionRef;
import ratpack.exec.util.Promised;
import ratpack.func.Predicate;
import ratpack.service.Service;
import ratpack.service.ServiceDependencies;
import ratpack.service.ServiceDependenciesSpec;
import ratpack.service.StopEvent;

@Singleton
public final class IncompleteExecutionTracker implements ExecInitializer, Service, ServiceDependencies {

    private static final Logger LOG = LoggerFactory.getLogger(IncompleteExecutionTracker.class);

    static final String METRIC_NAME = "executions.collectedIncomplete";

    /**
     * Resolved only by checkCompletion on the STOPPING to STOPPED transition.
     */
    private final Promised<Void> allCompleted = new Promised<>();
    /**
     * Concurrent because init, completion callbacks and the scheduled check reach it from
     * different threads; entries leave on completion or on collection.
     */
    private final Set<ExecutionEntry> trackedExecutions = ConcurrentHashMap.newKeySet();
    private final ReferenceQueue<ExecutionRef> collectedQueue = new ReferenceQueue<>();
    /**
     * Goes from RUNNING to STOPPING in onStop, then to STOPPED either in onStop when nothing is
     * pending or in checkCompletion.
     */
    private final AtomicReference<State> state = new AtomicReference<>(State.RUNNING);

    private final Optional<Counter> incompleteCounter;
    private final Ticker ticker;
    private final Runnable gcRequest;
    private final Duration stoppingCheckInterval;
    private final Duration gcRequestDelay;

    enum State {RUNNING, STOPPING, STOPPED}

    // weakly references ExecutionRef so it can be garbage collected to surface terminal failures (never completing)
    static final class ExecutionEntry extends WeakReference<ExecutionRef> {
        /**
         * Kept on the entry because the referent may already be cleared by the time the collection
         * is logged.
         */
        final String executionId;

        ExecutionEntry(ExecutionRef ref, String executionId, ReferenceQueue<? super ExecutionRef> queue) {
            super(ref, queue);
            this.executionId = executionId;
        }
    }

    /**
     * The execution running onStop; it is tracked like any other but cannot complete while it
     * waits, so pending counts skip it.
     */
    @Nullable
    private volatile ExecutionRef stoppingRef;

    @Nullable
    private volatile ScheduledFuture<?> checkTask;

    // only log waiting executions again when their count changes
    private volatile long lastWaitingCount = -1;

    @Inject
    IncompleteExecutionTracker(Optional<PrometheusMeterRegistry> meterRegistry, Ticker ticker, ExecutionCompletionConfig config) {
        this(meterRegistry, ticker, config, System::gc);
    }

    IncompleteExecutionTracker(Optional<PrometheusMeterRegistry> meterRegistry, Ticker ticker, ExecutionCompletionConfig config, Runnable gcRequest) {
        this.incompleteCounter = meterRegistry.map(registry ->
                Counter.builder(METRIC_NAME)
                        .description("Executions that were garbage collected without completing")
                        .register(registry));
        this.ticker = ticker;
        this.gcRequest = gcRequest;
        this.stoppingCheckInterval = config.getStoppingCheckInterval();
        this.gcRequestDelay = config.getGcRequestDelay();
    }

    @Override
    public void init(Execution execution) {
        // Clears already-collected entries on each new execution, so the set does not fill with
        // dead entries while running.
        drainCollected();

        ExecutionEntry entry = new ExecutionEntry(
                execution.getRef(),
                ExecTraceContext.getOrCreate(execution).executionId(),
                collectedQueue);
        trackedExecutions.add(entry);

        if (state.get() == State.STOPPING) {
            LOG.info("New execution started while stopping");
        }

        // During STOPPING each completion checks at once instead of waiting for the next scheduled
        // tick.
        execution.onComplete(() -> {
            trackedExecutions.remove(entry);

            if (state.get() == State.STOPPING) {
                checkCompletion();
            }
        });
    }

    @Override
    public void onStop(StopEvent event) throws Exception {
        // stoppingRef is written before the state, so any check that sees STOPPING already
        // excludes this execution.
        Execution execution = Execution.current();
        stoppingRef = execution.getRef();
        state.set(State.STOPPING);

        sweepCollected();

        if (countPending() > 0) {
            logWaitingExecutions();

            // if executions have not completed after gcRequestDelay, request GC once so that executions
            // that can never complete are collected and removed from the tracked set
            ExecController controller = execution.getController();
            long read = ticker.read();
            AtomicBoolean gcRequested = new AtomicBoolean();
            checkTask = controller.getExecutor().scheduleWithFixedDelay(() -> {
                checkCompletion();

                // A negative delay disables the request. Example: with interval 1s and delay 5s,
                // the request goes out on the first tick at least 5s after onStop read the ticker,
                // around the fifth.
                if (state.get() == State.STOPPING && !gcRequestDelay.isNegative() && ticker.read() - read >= gcRequestDelay.toNanos()) {
                    if (gcRequested.compareAndSet(false, true)) {
                        LOG.info("Requesting garbage collection to release executions that can no longer complete");
                        // Sent to the blocking executor so the GC call does not occupy a compute
                        // thread.
                        controller.getBlockingExecutor().execute(gcRequest);
                    }
                }
            }, stoppingCheckInterval.toNanos(), stoppingCheckInterval.toNanos(), TimeUnit.NANOSECONDS);

            // if all executions completed before the task was stored, the check is no longer needed
            if (state.get() == State.STOPPED) {
                // A check may reach STOPPED before checkTask is assigned and find it null, so the
                // task is cancelled here.
                checkTask.cancel(false);
            }

            allCompleted.promise().then(v -> {
                LOG.info("Executions completed.");
            });
        } else {
            // Nothing to wait for, so the state goes straight to STOPPED and no check is
            // scheduled.
            state.set(State.STOPPED);
            stoppingRef = null;
        }
    }

    /**
     * Can run concurrently from the task and from completion callbacks; the compareAndSet lets
     * only one caller cancel, clear and resolve.
     */
    private void checkCompletion() {
        sweepCollected();
        long pending = countPending();

        if (pending == 0) {
            // stop the check task
            if (state.compareAndSet(State.STOPPING, State.STOPPED)) {
                ScheduledFuture<?> task = this.checkTask;
                if (task != null) {
                    task.cancel(false);
                }
                stoppingRef = null;
                allCompleted.success(null);
            }
        } else if (pending != lastWaitingCount) {
            logWaitingExecutions();
        }
    }

    /**
     * While running stoppingRef is null and every entry counts; both callers sweep first so
     * cleared entries are left out.
     */
    private long countPending() {
        ExecutionRef stopping = this.stoppingRef;
        return trackedExecutions.stream()
                .filter(entry -> stopping == null || !entry.refersTo(stopping))
                .count();
    }

    private void drainCollected() {
        ExecutionEntry collected;
        while ((collected = (ExecutionEntry) collectedQueue.poll()) != null) {
            discardCollected(collected);
        }
    }

    private void sweepCollected() {
        drainCollected();
        // a cleared reference may not have been enqueued yet, so also check entries that refer to null
        trackedExecutions.forEach(entry -> {
            if (entry.refersTo(null)) {
                discardCollected(entry);
            }
        });
    }

    private void discardCollected(ExecutionEntry collected) {
        // remove succeeds only once, so an entry reached both through the queue and the sweep, or
        // already removed on completion, is not logged or counted twice.
        if (trackedExecutions.remove(collected)) {
            LOG.warn("Execution {} was garbage collected without completing", collected.executionId);
            incompleteCounter.ifPresent(Counter::increment);
        }
    }

    private void logWaitingExecutions() {
        ExecutionRef stopping = this.stoppingRef;
        List<String> waiting = trackedExecutions.stream()
                .filter(entry -> !entry.refersTo(null) && (stopping == null || !entry.refersTo(stopping)))
                .map(entry -> entry.executionId)
                .toList();
        lastWaitingCount = waiting.size();
        if (!waiting.isEmpty()) {
            LOG.info("Waiting for {} executions to complete: {}", waiting.size(), waiting);
        }
    }

    @Override
    public void define(ServiceDependenciesSpec spec) throws Exception {
        // Under the dependsOn contract every service matching the predicate depends on the
        // tracker; the tracker itself and TrackerService are excluded, and TrackerService is
        // declared on the next line.
        spec.dependsOn(Object.class, o -> !(o instanceof IncompleteExecutionTracker) && !(o instanceof TrackerService), IncompleteExecutionTracker.class, Predicate.TRUE);
        spec.dependsOn(TrackerService.class, IncompleteExecutionTracker.class);
    }
}
