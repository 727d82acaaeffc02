/*
 * Runs long computations on a fixed-size thread pool that Ratpack executions reach as their
 * ExecutorProvider. The constructor converts the configured thresholds to nanoseconds and
 * registers a counter and two timers. onStart must run before executorFor, because the pool exists
 * only after it, and onStop interrupts the pool. Each submitted command is wrapped in a
 * ComputeTask that records its enqueue time. The priority queue orders tasks by that wrapper, and
 * run times both the wait and the execution against the thresholds.
 */
package com.torronix.enterprise.edgenode;

import com.google.common.base.Ticker;
import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.ratpack.exec.computing.LongComputingConfiguration;
import com.torronix.ratpack.workercount.max.MaxWorkerCountProvider;

import io.micrometer.core.instrument.Counter;
import io.micrometer.core.instrument.Timer;
import io.micrometer.observation.Observation;
import io.micrometer.prometheusmetrics.PrometheusMeterRegistry;

import java.lang.management.ManagementFactory;
import java.time.Duration;
import java.util.Comparator;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.exec.ExecInitializer;
import ratpack.exec.Execution;
import ratpack.service.Service;
import ratpack.service.StartEvent;
import ratpack.service.StopEvent;

@Singleton
public class LongComputeExecutor implements ExecutorProvider, ExecInitializer, Service {

    final static Logger LOG = LoggerFactory.getLogger(LongComputeExecutor.class);

    private static final String METRIC_PREFIX = "longCompute" + '.';

    public static final String ENQUEUED_METRIC = METRIC_PREFIX + "enqueued";
    public static final String QUEUE_TIME_METRIC = METRIC_PREFIX + "queueTime";
    public static final String EXEC_TIME_METRIC = METRIC_PREFIX + "execTime";

    final LongComputingConfiguration config;
    private final MaxWorkerCountProvider workerCountCalculator;
    final Ticker ticker;
    private final Counter enqueuedCounter;

    final Timer queueTimer;
    final Timer execTimer;

    /**
     * Thresholds are kept in nanoseconds so run can compare them directly with ticker differences.
     * With a debugger attached they become Long.MAX_VALUE, which no duration exceeds, so
     * breakpoint pauses never trigger threshold logs.
     */
    final long errorThresholdNanos;
    final long warnThresholdNanos;
    final long notifyThresholdNanos;

    final Observations observer;

    /**
     * Null until onStart creates the pool, so executorFor throws a NullPointerException if called
     * before then.
     */
    @Nullable
    private ExecutorService executor;

    @Inject
    public LongComputeExecutor(
        LongComputingConfiguration config,
        MaxWorkerCountProvider workerCountCalculator,
        Ticker ticker,
        PrometheusMeterRegistry prometheusMeterRegistry,
        Observations observer
    ) {
        this.config = config;
        this.workerCountCalculator = workerCountCalculator;
        this.ticker = ticker;
        boolean jdwpAttached = isJdwpAttached();
        this.errorThresholdNanos = jdwpAttached ? Long.MAX_VALUE : config.getComputeErrorThreshold().toNanos();
        this.warnThresholdNanos = jdwpAttached ? Long.MAX_VALUE : config.getComputeWarnThreshold().toNanos();
        this.notifyThresholdNanos = jdwpAttached ? Long.MAX_VALUE : config.getComputeNotifyThreshold().toNanos();
        this.observer = observer;

        enqueuedCounter = Counter.builder(ENQUEUED_METRIC)
            .register(prometheusMeterRegistry);
        queueTimer = HistogramBuckets.INSTANCE.timer(QUEUE_TIME_METRIC).register(prometheusMeterRegistry);
        execTimer = HistogramBuckets.INSTANCE.timer(EXEC_TIME_METRIC).register(prometheusMeterRegistry);
    }

    /**
     * Registers this instance on each execution so code running in it can look up the
     * ExecutorProvider.
     */
    @Override
    public void init(Execution execution) {
        execution.add(ExecutorProvider.class, this);
    }

    @Override
    public void onStart(StartEvent event) throws Exception {
        // Core and maximum size are both workerCount, so the pool never grows past it and the zero
        // keep-alive has no extra threads to drop. The priority queue is unbounded; 10 *
        // workerCount is only its starting capacity, for example 40 slots for 4 workers.
        int workerCount = workerCountCalculator.calculate(config);
        Supplier<String> nameSupplier = ThreadFactories.numberedNameSupplier("long-compute-%s", 0);
        executor = new ThreadPoolExecutor(
            workerCount,
            workerCount,
            0L, TimeUnit.MILLISECONDS,
            new PriorityBlockingQueue<>(10 * workerCount),
            command -> new NamedThread(command, nameSupplier.get())
        );
    }

    @Override
    public void onStop(StopEvent event) throws Exception {
        if (executor != null) {
            // shutdownNow interrupts running tasks and drops queued ones without running them.
            executor.shutdownNow();
        }
    }

    @Override
    public Executor executorFor(String name, ExecLane execLane) {
        ExecutorService realExecutor = Objects.requireNonNull(executor, "LongComputingExecutorService not started");
        // The pool is reached only through this path, so every command passes through wrap and the
        // queue holds only ComputeTask values, which PriorityBlockingQueue must be able to
        // compare.
        return command -> realExecutor.execute(wrap(command, name, execLane));
    }

    Runnable wrap(Runnable command, String name, ExecLane execLane) {
        // Counts at submission, not at run, so enqueuedCount includes tasks still waiting or
        // dropped at shutdown.
        enqueuedCounter.increment();
        return new ComputeTask(command, name, execLane);
    }

    double enqueuedCount() {
        return enqueuedCounter.count();
    }

    class ComputeTask implements Comparable<ComputeTask>, Runnable {
        /**
         * Orders by lane first, using ExecLane's own comparison, then by enqueue time, so within
         * one lane the earlier task leaves the queue first.
         */
        private final static Comparator<ComputeTask> ORDER = Comparator
            .comparing((ComputeTask t) -> t.priority)
            .thenComparing(t -> t.enqueuedNanos);

        private final long enqueuedNanos;
        private final Runnable command;
        private final String taskName;
        private final ExecLane priority;

        ComputeTask(Runnable command, String taskName, ExecLane priority) {
            // Read at construction, which happens inside execute, so the queue time recorded below
            // covers the whole wait in the pool's queue.
            this.enqueuedNanos = ticker.read();
            this.command = command;
            this.taskName = taskName;
            this.priority = priority;
        }

        @Override
        public void run() {
            Observation observation = observer.createObservation("long-compute-task", this.taskName);
            observation.observe(() -> {
                long startedNanos = ticker.read();
                // Queue time is recorded before the command runs, so it is kept even when the
                // command throws.
                queueTimer.record(Duration.ofNanos(startedNanos - enqueuedNanos));
                try {
                    command.run();
                } finally {
                    // The finally block times and grades the run even when the command throws, and
                    // the exception still propagates afterwards.
                    long executionNanos = ticker.read() - startedNanos;
                    execTimer.record(Duration.ofNanos(executionNanos));

                    // Checks run from the most severe threshold down, so each task logs and emits
                    // at most one event. With notify 100 ms, warn 500 ms and error 2 s, a 700 ms
                    // task fails the first test and passes the second, giving only the warn log.
                    if (executionNanos > errorThresholdNanos) {
                        LOG.error("Compute task '{}' with priority {} took longer than the error threshold: {} > {}",
                            this.taskName,
                            this.priority,
                            Duration.ofNanos(executionNanos),
                            config.getComputeErrorThreshold()
                        );
                        observation.event(Observation.Event.of("long-compute-error"));
                    } else if (executionNanos > warnThresholdNanos) {
                        LOG.warn("Compute task '{}' with priority {} took longer than the warn threshold: {} > {}",
                            this.taskName,
                            this.priority,
                            Duration.ofNanos(executionNanos),
                            config.getComputeWarnThreshold()
                        );
                        observation.event(Observation.Event.of("long-compute-warn"));
                    } else if (executionNanos > notifyThresholdNanos) {
                        LOG.info("Compute task '{}' with priority {} took longer than the notify threshold: {} > {}",
                            this.taskName,
                            this.priority,
                            Duration.ofNanos(executionNanos),
                            config.getComputeNotifyThreshold()
                        );
                        observation.event(Observation.Event.of("long-compute-notify"));
                    }
                }
            });
        }

        @Override
        public int compareTo(ComputeTask o) {
            return ORDER.compare(this, o);
        }
    }

    /**
     * Looks for the jdwp agent flag in the string form of the JVM's startup arguments.
     */
    private static boolean isJdwpAttached() {
        return ManagementFactory.getRuntimeMXBean().getInputArguments().toString().indexOf("-agentlib:jdwp") > 0;
    }
}
