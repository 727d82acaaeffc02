/*
 * Watches Ratpack executions on the event loops and records what it finds as metrics, log lines,
 * yield requests and timeout interrupts. At start it submits one task to each event loop to build
 * a per-thread ExecutionState, publishes the thread-to-state map, and then starts a single
 * scheduler thread that ticks at the configured clock resolution. Each tick refreshes the shared
 * coarse clock `currentNanos`, flags compute segments that ran past the yield threshold, sends
 * latency probes, logs overlong segments with the loop thread's stack, asks stalled virtual-thread
 * trackers to yield, and fires due timeouts in deadline order. The interceptor side stamps each
 * segment's start and end with that same clock, so every duration here has the tick interval as
 * its resolution.
 */
package com.torronix.ratpack.exec.monitoring;

import com.codahale.metrics.Counter;
import com.codahale.metrics.Histogram;
import com.codahale.metrics.MetricRegistry;
import com.google.common.base.Ticker;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Iterables;
import com.google.common.collect.MapMaker;
import com.google.inject.Inject;
import com.google.inject.Provider;
import com.google.inject.Singleton;
import com.torronix.enterprise.buildcachenode.MonitoringSuppression;
import com.torronix.enterprise.buildcachenode.MetricsContributor;
import com.torronix.enterprise.buildcachenode.MetricsHelper;
import com.torronix.enterprise.buildcachenode.Nullable2;
import com.torronix.enterprise.edgenode.ExecTraceContext;

import io.netty.channel.SingleThreadEventLoop;
import io.netty.util.concurrent.EventExecutor;

import java.lang.management.ManagementFactory;
import java.time.Duration;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Map;
import java.util.NavigableSet;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.exec.ExecController;
import ratpack.exec.ExecInitializer;
import ratpack.exec.ExecInterceptor;
import ratpack.exec.Execution;
import ratpack.exec.Promise;
import ratpack.exec.internal.ExecControllerInternal;
import ratpack.exec.util.ParallelBatch;
import ratpack.func.Block;
import ratpack.service.Service;
import ratpack.service.StartEvent;
import ratpack.service.StopEvent;

/**
 * A Guice singleton, so each injector gets one set of registered metrics and one scheduler thread.
 */
@Singleton
public final class ExecutionMonitor implements MetricsContributor, ExecutionTimeouts.TimeoutOpener, ExecInitializer, ExecInterceptor, Service {

    private static final Logger LOG = LoggerFactory.getLogger(ExecutionMonitor.class);

    /**
     * Registry names for the counters and histogram that the constructor registers when monitoring
     * is enabled.
     */
    static final String ACTIVE_BLOCKING_COUNT = "executions.active.blocking.count";
    static final String ACTIVE_COMPUTE_COUNT = "executions.active.compute.count";
    static final String EXECUTION_COUNT = "executions.count";
    static final String LONG_COMPUTE_SEGMENT = "executions.longComputeSegment";

    private static final String EVENT_LOOP_PREFIX = "executions.eventLoop.";

    private final Provider<ExecController> execControllerProvider;
    private final Ticker ticker;

    /**
     * Period of the scheduler, and so also the step size of `currentNanos`.
     */
    private final long checkIntervalNanos;
    private final long latencyCheckNanos;
    /**
     * After a timeout interrupts an execution, it is re-armed this far ahead, so the interrupt
     * repeats until the timeout is closed.
     */
    private final long interruptDelayNanos;

    /**
     * Coarse clock that segments read instead of the ticker. It is written at startup and on each
     * scheduler tick, and it is volatile so that event-loop threads see each new value.
     */
    private volatile long currentNanos;

    private final boolean enabled;

    /**
     * Compute segments whose measured length reaches this value are recorded in the histogram in
     * milliseconds.
     */
    private final long histogramThresholdNanos;
    private final long yieldThresholdNanos;

    private final MetricRegistry metricRegistry;
    private final Counter executionCounter;
    private final Counter blockingCounter;
    private final Counter computeCounter;
    private final Histogram longComputeHistogram;
    /**
     * Replaced as a whole and never changed in place. It is empty until every event loop has
     * answered at startup, and it is emptied again on stop or when the controller closes; while it
     * is empty, currentState returns null and segments run unmonitored.
     */
    private volatile Map<Thread, ExecutionState> statesByThread = Map.of();

    @Inject
    ExecutionMonitor(
            Provider<ExecController> execControllerProvider,
            ExecutionMonitoringFeature feature,
            Ticker ticker,
            MetricRegistry metricRegistry
    ) {
        this.execControllerProvider = execControllerProvider;
        this.ticker = ticker;

        this.enabled = feature.isEnabled();
        this.checkIntervalNanos = feature.conf().getClockResolution().toNanos();
        // Long.MAX_VALUE makes both thresholds unreachable in practice, which turns off the
        // histogram and long-segment logging when a JDWP agent is on the JVM command line.
        this.histogramThresholdNanos = isDebuggerAttached() ? Long.MAX_VALUE : feature.conf().getLongComputeObserveThreshold().toNanos();
        this.longComputeThresholdNanos = isDebuggerAttached() ? Long.MAX_VALUE : feature.conf().getLongComputeWarningThreshold().toNanos();
        this.yieldThresholdNanos = feature.conf().getYieldThreshold().toNanos();
        this.latencyCheckNanos = feature.conf().getLatencyCheckFrequency().toNanos();
        this.interruptDelayNanos = feature.conf().getTimeoutInterruptRepeat().toNanos();

        this.metricRegistry = metricRegistry;

        // When monitoring is disabled, null counters and an empty histogram stand in, so the
        // remaining code can call inc, dec and update without checking again.
        if (enabled) {
            executionCounter = metricRegistry.counter(EXECUTION_COUNT);
            blockingCounter = metricRegistry.counter(ACTIVE_BLOCKING_COUNT);
            computeCounter = metricRegistry.counter(ACTIVE_COMPUTE_COUNT);
            metricRegistry.register(LONG_COMPUTE_SEGMENT, longComputeHistogram = MetricsHelper.newHistogram());
        } else {
            executionCounter = MetricsHelper.nullCounter();
            blockingCounter = MetricsHelper.nullCounter();
            computeCounter = MetricsHelper.nullCounter();
            longComputeHistogram = MetricsHelper.emptyHistogram();
        }
    }

    @Override
    public void onStart(StartEvent event) {
        // When monitoring is disabled nothing is scheduled, and the state map stays empty.
        if (enabled) {
            // Seeds the clock so each new state's latency baseline (`finishedAt`) starts from a
            // real reading rather than zero.
            currentNanos = ticker.read();

            // Each task takes its index as it runs on its own loop, so indices 0..n-1 follow the
            // order in which the tasks ran, which is not necessarily the order of the group.
            AtomicInteger integer = new AtomicInteger();

            ExecController controller = execControllerProvider.get();

            // One promise per event loop. The task runs on that loop, so `Thread.currentThread()`
            // captures the loop's own thread as the map key.
            ParallelBatch<ExecutionState> batch = ParallelBatch.of(
                    Iterables.transform(
                            controller.getEventLoopGroup(),
                            executor -> Promise.async(downstream -> executor
                                    .submit(() -> new ExecutionState(integer.getAndIncrement(), Thread.currentThread(), executor, currentNanos))
                                    .addListener(future -> {
                                        if (future.isSuccess()) {
                                            downstream.success((ExecutionState) future.get());
                                        } else {
                                            downstream.error(future.cause());
                                        }
                                    }))
                    )
            );

            // The map is built and the scheduler started only after every loop's promise has
            // succeeded.
            batch
                    .yield()
                    .then(
                            list -> {
                                ImmutableMap.Builder<Thread, ExecutionState> builder = ImmutableMap.builder();
                                list.forEach(state -> builder.put(state.thread, state));
                                statesByThread = builder.build();
                                ((ExecControllerInternal) controller).onClose(() -> statesByThread = Map.of());
                                // The clock is read again because the batch took time, which keeps
                                // the first latency comparison accurate.
                                currentNanos = ticker.read();
                                scheduler.scheduleAtFixedRate(this::runPeriodicChecks, checkIntervalNanos, checkIntervalNanos, TimeUnit.NANOSECONDS);
                            }
                    );
        }
    }

    @Override
    public void onStop(StopEvent event) {
        // The flag is set first so that a tick already queued or running returns without touching
        // the states being torn down; `shutdownNow` then interrupts the scheduler thread.
        stopped = true;
        statesByThread.values().forEach(ExecutionState::cancelLatencyCheck);
        statesByThread = Map.of();
        scheduler.shutdownNow();
    }

    private volatile boolean stopped;

    private void runPeriodicChecks() {
        if (stopped) {
            return;
        }

        // All three checks share one reading, so they agree about the same instant.
        long now = this.currentNanos = ticker.read();
        checkExecutionStates(now);
        checkYieldHooks(now);
        fireTimeouts(now);
    }

    private void checkExecutionStates(long now) {
        statesByThread.values().forEach(state -> {
            state.recordPendingTasks();

            long startedAt = state.startedAtNanos;
            // `startedAt` is read once. Under the lock it is compared again, so a segment that
            // started after the measurement is not flagged by mistake.
            if (startedAt != 0 && now - startedAt >= yieldThresholdNanos) {
                synchronized (state) {
                    // Only flag the segment that was measured, not one that has since started
                    if (state.startedAtNanos == startedAt) {
                        state.yielding = true;
                    }
                }
            }

            // No check scheduled, and we should schedule a new one
            if (state.latencyState.startedAt == 0 && now - state.latencyState.finishedAt >= latencyCheckNanos) {
                // Example: with a check frequency of 1s and the last probe finished at 10.0s, a
                // tick at 11.2s submits a new probe stamped 11.2s. No second probe is sent while
                // `startedAt` is nonzero.
                state.startLatencyCheck(now);
            }

            long segmentStart = state.segmentStartNanos;
            // `segmentStartNanos` is zero between segments. After a report it moves forward, so a
            // long segment is reported once per threshold period.
            if (segmentStart != 0 && now - segmentStart >= longComputeThresholdNanos) {
                reportLongComputeSegment(now, state);
            }
        });
    }

    private void checkYieldHooks(long now) {
        // Trackers that the virtual threads have not checked in with for longer than the yield
        // threshold get a yield request.
        yieldHooks.forEach(t -> t.checkStalled(now));
    }

    private void fireTimeouts(long now) {
        // The set is sorted by deadline, so the loop stops at the first timeout that is not yet
        // due.
        Iterator<Timeout> iterator = timeouts.iterator();
        while (iterator.hasNext()) {
            Timeout timeout = iterator.next();
            if (timeout.deadlineNanos <= now) {
                // The timeout is removed before its deadline changes, because the set's order
                // depends on that deadline. When the repeat delay is positive, the re-added entry
                // lies in the future, so this loop stops at it.
                iterator.remove();
                timeout.interrupt(now);
            } else {
                break;
            }
        }
    }

    /**
     * Example: with a 2s threshold and a segment started at 10s, the tick at 12s logs an error
     * with duration 2s and moves the segment start to 12s; the tick at 14s logs a warning with
     * duration 4s, measured from `startedAtNanos`.
     */
    private void reportLongComputeSegment(long now, ExecutionState state) {
        // Synchronized with the state reset at the end of a compute segment
        synchronized (state) {
            Execution execution = state.execution;
            // A null `execution` means the segment ended and its state was reset between the
            // unlocked check and taking the lock.
            if (execution == null) {
                return;
            }

            long segmentStart = state.segmentStartNanos;

            // Check again now that the lock is held
            if (now - segmentStart >= longComputeThresholdNanos) {
                // Report again only after another full threshold
                state.segmentStartNanos = now;
                // This is the event-loop thread's current stack, taken from the scheduler thread.
                // When it comes back empty nothing is logged, but the segment start has already
                // moved forward.
                StackTraceElement[] stackTrace = state.thread.getStackTrace();
                if (stackTrace.length > 0) {
                    String eid = executionId(execution);
                    long startedAt = state.startedAtNanos;
                    Duration duration = Duration.ofNanos(now - startedAt);
                    // Passed as the last argument with no placeholder of its own, so SLF4J prints
                    // its stack trace as the log line's exception.
                    ExecutionMonitor.LongComputeTrace trace = new ExecutionMonitor.LongComputeTrace(stackTrace);
                    if (segmentStart == startedAt) {
                        LOG.error("Long running execution compute segment [eid={}, initial=true] {}:", eid, duration, trace);
                    } else {
                        LOG.warn("Long running execution compute segment [eid={}, initial=false] {}:", eid, duration, trace);
                    }
                }
            }
        }
    }

    @Override
    public void init(Execution execution) {
        if (enabled) {
            executionCounter.inc();
            execution.onComplete(executionCounter::dec);
            execution.add(ExecutionTimeouts.TimeoutOpener.class, this);
        }
    }

    @Override
    public void intercept(Execution execution, ExecType execType, Block executionSegment) throws Exception {
        if (!enabled) {
            executionSegment.execute();
        } else if (execType == ExecType.BLOCKING) {
            // Blocking work on a virtual thread gets a yield hook and does not count toward the
            // active blocking count.
            // Ratpack 1.9 has no Execution.interrupt(): a timeout interrupts the thread running
            // the execution's blocking segment.
            blockingThreads.put(execution, Thread.currentThread());
            // The thread entry is removed in `finally`, so a timeout never interrupts a thread
            // that has left this blocking segment.
            try {
                if (Thread.currentThread().isVirtual()) {
                    runWithYieldHook(execution, executionSegment);
                } else {
                    runBlocking(executionSegment);
                }
            } finally {
                blockingThreads.remove(execution);
            }
        } else if (MonitoringSuppression.isActive()) {
            // compute segment runs without monitoring
            runUnmonitored(executionSegment);
        } else {
            // A compute segment with monitoring active.
            runComputeSegment(execution, executionSegment);
        }
    }

    private void runComputeSegment(Execution execution, Block executionSegment) throws Exception {
        // Null when the current thread is not one of the captured event-loop threads, or before
        // start and after stop. Such segments run without timing.
        ExecutionState state = currentState();
        if (state == null) {
            executionSegment.execute();
        } else {
            // The per-loop state becomes this execution's YieldSignal. Its `yielding` flag
            // describes whichever segment is currently running on the loop.
            execution.add(YieldSupport.YieldSignal.class, state);
            // Uses the coarse clock, so with a 10ms interval a short segment measures either 0 or
            // 10ms, depending on whether a tick fell inside it.
            long startNanos = this.currentNanos;
            long segmentStart;
            // The three markers are written together under the lock, so the scheduler's locked
            // checks never see a mix of old and new values.
            synchronized (state) {
                segmentStart = state.segmentStartNanos = startNanos;
                state.startedAtNanos = startNanos;
                state.execution = execution;
                state.yielding = false;
            }
            computeCounter.inc();
            try {
                executionSegment.execute();
            } finally {
                computeCounter.dec();
                long elapsed = this.currentNanos - segmentStart;
                // The histogram is in milliseconds. For example, an elapsed time of
                // 1,500,000,000ns is recorded as 1500.
                if (elapsed >= histogramThresholdNanos) {
                    longComputeHistogram.update(TimeUnit.MILLISECONDS.convert(elapsed, TimeUnit.NANOSECONDS));
                }
                // The lock is taken only when the elapsed time reached the report threshold, which
                // is when the scheduler may be reporting this segment.
                if (elapsed >= longComputeThresholdNanos) {
                    synchronized (state) {
                        // Reset state under lock, so that a concurrent logging round
                        // doesn't get lined up with the next execution
                        state.segmentStartNanos = 0;
                        state.startedAtNanos = 0;
                        state.execution = null;
                    }
                } else {
                    state.segmentStartNanos = 0;
                    state.startedAtNanos = 0;
                    state.execution = null;
                }
                // Clears any yield flag the scheduler set during this segment, so the next segment
                // starts without a pending yield.
                state.yielding = false;
            }
        }
    }

    @Nullable2
    private ExecutionState currentState() {
        return statesByThread.get(Thread.currentThread());
    }

    /**
     * Code in the virtual thread reaches the tracker through YieldSupport.currentVirtualThreadHook
     * and calls yieldIfRequested. Both registrations are undone in `finally`, so a finished
     * segment stops receiving yield requests.
     */
    private void runWithYieldHook(Execution execution, Block executionSegment) throws Exception {
        ExecutionMonitor.VirtualThreadTracker tracker = new ExecutionMonitor.VirtualThreadTracker();
        try {
            yieldHooks.add(tracker);
            execution.add(YieldSupport.VirtualThreadHook.class, tracker);
            executionSegment.execute();
        } finally {
            execution.remove(YieldSupport.VirtualThreadHook.class);
            yieldHooks.remove(tracker);
        }
    }

    private static void runUnmonitored(Block executionSegment) throws Exception {
        executionSegment.execute();
    }

    private void runBlocking(Block executionSegment) throws Exception {
        // Counts platform threads currently inside blocking segments.
        blockingCounter.inc();
        try {
            executionSegment.execute();
        } finally {
            blockingCounter.dec();
        }
    }

    /**
     * A scheduled deadline for one execution. It is ordered by deadline, with ties broken by
     * identity hash code, because the skip-list set treats a comparison of zero as the same
     * element.
     */
    final class Timeout implements AutoCloseable, Comparable {

        private final static Comparator<Timeout> ORDER = Comparator.<Timeout>comparingLong(timeout -> timeout.deadlineNanos)
                .thenComparingLong(System::identityHashCode);

        /**
         * Changed only in interrupt, after fireTimeouts has already taken the timeout out of the
         * set.
         */
        private long deadlineNanos;
        private final Execution execution;
        private int interruptCount;
        private boolean closed;

        Timeout(long at, Execution execution) {
            this.deadlineNanos = at;
            this.execution = execution;
        }

        public int compareDeadline(ExecutionMonitor.Timeout timeout) {
            return ORDER.compare(this, timeout);
        }

        @Override
        public void close() {
            // Synchronized with interrupt, so a close either happens before a re-arm and stops it,
            // or removes the re-added entry.
            synchronized (this) {
                closed = true;
                timeouts.remove(this);
            }
        }

        void interrupt(long now) {
            // Example: with a 5s repeat, a timeout firing at 30s logs interrupt 0 and re-arms for
            // 35s, then logs interrupt 1 at 35s, and so on until it is closed. A thread is
            // interrupted only while the execution is inside a blocking segment; otherwise the
            // timeout is only logged.
            synchronized (this) {
                if (!closed) {
                    String eid = executionId(execution);
                    LOG.warn("Interrupting execution {} due to timeout (interrupt: {})", eid, interruptCount++);
                    Optional.ofNullable(blockingThreads.get(execution)).ifPresent(Thread::interrupt);
                    this.deadlineNanos = now + interruptDelayNanos;
                    timeouts.add(this);
                }
            }
        }

        @Override
        public int compareTo(Object o) {
            return compareDeadline(((ExecutionMonitor.Timeout) o));
        }
    }

    public Timeout scheduleTimeout(Duration duration, Execution execution) {
        // The deadline uses the coarse clock. For example, with `currentNanos` at 100s and a 30s
        // duration, the deadline is 130s, and it fires on the first tick that reads at least 130s.
        ExecutionMonitor.Timeout timeout = new ExecutionMonitor.Timeout(currentNanos + duration.toNanos(), execution);
        timeouts.add(timeout);
        return timeout;
    }

    static String sizeMetricName(int i) {
        // For example, index 2 gives "executions.eventLoop.2.size" and
        // "executions.eventLoop.2.latency".
        return eventLoopMetricName(i, "size");
    }

    static String latencyMetricName(int i) {
        return eventLoopMetricName(i, "latency");
    }

    private static String eventLoopMetricName(int i, String metric) {
        return EVENT_LOOP_PREFIX + i + "." + metric;
    }

    private final static AtomicInteger threadCounter = new AtomicInteger();

    /**
     * One scheduler thread per monitor. Its name combines a counter shared by all instances with
     * this factory's own thread index.
     */
    private final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {

        private final AtomicInteger threadIndex = new AtomicInteger();

        @Override
        public Thread newThread(Runnable r) {
            return new Thread(
                    r,
                    String.format("execution-monitoring-%s-%s", threadCounter.getAndIncrement(), threadIndex.getAndIncrement())
            );
        }
    });

    /**
     * Weak keys let a tracker be garbage collected even if it is never removed. Guava's weak-key
     * maps compare keys by identity.
     */
    private final Set<ExecutionMonitor.VirtualThreadTracker> yieldHooks = Collections.newSetFromMap(new MapMaker().weakKeys().makeMap());
    private final long longComputeThresholdNanos;
    private final NavigableSet<Timeout> timeouts = new ConcurrentSkipListSet<>();
    private final Map<Execution, Thread> blockingThreads = new ConcurrentHashMap<>();

    int currentEventLoopIndex() {
        // Throws a NullPointerException when called off a monitored event-loop thread.
        return Objects.requireNonNull(currentState()).index;
    }

    private static boolean isDebuggerAttached() {
        // Searches the text of the JVM input-argument list for the JDWP agent option. The list
        // text begins with a bracket, so a real match is never at index 0.
        return ManagementFactory.getRuntimeMXBean().getInputArguments().toString().indexOf("-agentlib:jdwp") > 0;
    }

    private static String executionId(Execution execution) {
        // Falls back to "unknown" when the execution carries no trace context.
        return ExecTraceContext.findFor(execution).map(ExecTraceContext::executionId).orElse("unknown");
    }

    @Override
    public AutoCloseable openTimeout(Duration duration, Execution execution) {
        return scheduleTimeout(duration, execution);
    }

    /**
     * One instance per event-loop thread, created on that thread at startup. Its fields are
     * volatile because the loop writes them and the scheduler reads them.
     */
    private final class ExecutionState implements YieldSupport.YieldSignal {

        private final Thread thread;
        private final EventExecutor eventLoop;
        @Nullable2
        private final SingleThreadEventLoop nettyEventLoop;
        private final ComputeMetrics latencyMetrics;
        private final int index;

        @Nullable2
        private volatile Execution execution;
        private volatile long startedAtNanos;
        private volatile long segmentStartNanos;
        private volatile boolean yielding;

        @Nullable2
        private volatile io.netty.util.concurrent.Future<?> latencyCheck;
        /**
         * `startedAt` is nonzero while a probe is waiting to run. `finishedAt` is the clock
         * reading when the last probe ran.
         */
        private final ExecutionMonitor.ExecutionState.LatencyState latencyState;

        static final class LatencyState {
            private long startedAt;
            private long finishedAt;

            LatencyState(long latencyCheckFinishedAt) {
                this.finishedAt = latencyCheckFinishedAt;
            }
        }

        /**
         * Registers the two gauges for this loop's index.
         */
        ExecutionState(int counter, Thread thread, EventExecutor eventLoop, long now) {
            this.thread = thread;
            this.eventLoop = eventLoop;
            this.nettyEventLoop = eventLoop instanceof SingleThreadEventLoop ? (SingleThreadEventLoop) eventLoop : null;
            this.index = counter;
            this.latencyState = new LatencyState(now);
            this.latencyMetrics = new ComputeMetrics(metricRegistry, counter);
        }

        @Override
        public boolean shouldYield() {
            return yielding;
        }

        /**
         * Example: a probe stamped 5.000s that the loop runs when the clock reads 5.030s sets
         * latency to 30ms. Resetting `startedAt` to zero lets the next tick start a new probe once
         * the check frequency has passed since `finishedAt`.
         */
        private void startLatencyCheck(long startedAt) {
            latencyState.startedAt = startedAt;
            this.latencyCheck = eventLoop.submit(
                    () -> {
                        long now = currentNanos;
                        latencyMetrics.latencyMillis = TimeUnit.MILLISECONDS.convert(now - startedAt, TimeUnit.NANOSECONDS);
                        latencyState.finishedAt = now;
                        latencyState.startedAt = 0;
                    }
            );
        }

        void recordPendingTasks() {
            if (nettyEventLoop != null) {
                // Sampled from the scheduler thread on each tick.
                latencyMetrics.pendingTasks = nettyEventLoop.pendingTasks();
            }
        }

        void cancelLatencyCheck() {
            io.netty.util.concurrent.Future<?> latencyCheck = this.latencyCheck;
            if (latencyCheck != null) {
                // `false` leaves the loop thread alone if the probe is already running.
                latencyCheck.cancel(false);
            }
        }
    }

    /**
     * The scheduler calls checkStalled and the virtual thread calls yieldIfRequested. The lock
     * together with the `lastCheckNanos` comparison keeps a request from being raised just after
     * the thread has already yielded. Example: with a 50ms threshold and the last yield at 1.00s,
     * a tick at 1.06s raises a request.
     */
    private final class VirtualThreadTracker implements YieldSupport.VirtualThreadHook {
        private volatile boolean yieldRequested;
        private volatile long lastCheckNanos = currentNanos;
        private final Lock lock = new ReentrantLock();

        @Override
        public void yieldIfRequested() {
            if (yieldRequested) {
                lock.lock();
                try {
                    // Only an answered request moves the baseline forward, so the next request
                    // comes one threshold after this yield.
                    lastCheckNanos = currentNanos;
                    yieldRequested = false;
                } finally {
                    lock.unlock();
                }
                LOG.trace("yielding for virtual thread");
                Thread.yield();
            }
        }

        void checkStalled(long now) {
            long lastCheck = this.lastCheckNanos;
            if (now - lastCheck > yieldThresholdNanos) {
                lock.lock();
                try {
                    if (this.lastCheckNanos == lastCheck) {
                        yieldRequested = true;
                    }
                } finally {
                    lock.unlock();
                }
            }
        }
    }

    /**
     * Gauge backing values: the scheduler writes the pending-task count and the loop's probe
     * writes the latency.
     */
    private static final class ComputeMetrics {
        volatile int pendingTasks;
        volatile long latencyMillis;

        ComputeMetrics(MetricRegistry metricRegistry, int counter) {
            MetricsHelper.registerGauge(metricRegistry, ExecutionMonitor.sizeMetricName(counter), () -> pendingTasks);
            MetricsHelper.registerGauge(metricRegistry, ExecutionMonitor.latencyMetricName(counter), () -> latencyMillis);
        }
    }

    /**
     * Carries another thread's stack for logging only; this code never throws it.
     */
    static final class LongComputeTrace extends RuntimeException {
        private LongComputeTrace(StackTraceElement[] trace) {
            this.setStackTrace(trace);
        }
    }

}
