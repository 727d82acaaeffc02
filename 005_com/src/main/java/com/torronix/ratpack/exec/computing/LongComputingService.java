/*
 * Runs long compute work on a fixed-size thread pool whose queue orders tasks by priority, then by
 * submission time, and records queue and run times as metrics. Ratpack calls onStart to size and
 * create the pool and onStop to shut it down, while init publishes this service into each
 * execution as the ComputeExecutorProvider. executorFor hands out an Executor that wraps each
 * runnable in a TimedTask before queuing it, so it only works after onStart. When a task finishes,
 * its run time is compared with the configured thresholds to choose an info, warn or error log
 * line.
 */
package com.torronix.ratpack.exec.computing;

import com.codahale.metrics.Counter;
import com.codahale.metrics.MetricRegistry;
import com.codahale.metrics.Timer;
import com.google.common.base.Ticker;
import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.enterprise.buildcachenode.ComputeExecutorProvider;
import com.torronix.enterprise.buildcachenode.MetricsContributor;
import com.torronix.enterprise.buildcachenode.MetricsHelper;
import com.torronix.enterprise.buildcachenode.NullableField;
import com.torronix.enterprise.buildcachenode.TaskPriority;
import com.torronix.enterprise.buildcachenode.ThreadNames;
import com.torronix.ratpack.workercount.max.MaxWorkerCountProvider;

import java.lang.management.ManagementFactory;
import java.time.Duration;
import java.util.Comparator;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.exec.ExecInitializer;
import ratpack.exec.Execution;
import ratpack.exec.Operation;
import ratpack.service.Service;
import ratpack.service.StartEvent;
import ratpack.service.StopEvent;

@Singleton
public class LongComputingService implements ComputeExecutorProvider, MetricsContributor, ExecInitializer, Service {
    private static final Logger LOGGER = LoggerFactory.getLogger(LongComputingService.class);

    private static final String metricPrefix = "longCompute.";
    public static final String enqueuedMetric = metricPrefix + "enqueued";
    public static final String queueTimeMetric = metricPrefix + "queueTime";
    public static final String execTimeMetric = metricPrefix + "execTime";

    private final LongComputingConfiguration configuration;
    private final MaxWorkerCountProvider maxWorkerCountCalculator;
    private final Ticker ticker;


    /**
     * Incremented in wrap and never decremented here, so it is a running total of submitted tasks,
     * not the current queue depth.
     */
    private final Counter enqueuedCounter = new Counter();
    private final Timer queueTimer = MetricsHelper.newTimer();
    private final Timer execTimer = MetricsHelper.newTimer();

    /**
     * Precomputed in nanoseconds so TimedTask can compare raw ticker differences; Long.MAX_VALUE
     * means no elapsed time can exceed them, which silences every threshold log.
     */
    private final long errorThresholdNanos;
    private final long warnThresholdNanos;
    private final long notifyThresholdNanos;

    /**
     * Null until onStart runs; executorFor checks this before handing out an Executor.
     */
    @NullableField
    private ExecutorService executor;

    @Inject
    public LongComputingService(LongComputingConfiguration computingConfiguration, MaxWorkerCountProvider maxWorkerCountCalculator, Ticker ticker) {
        this.configuration = computingConfiguration;
        this.maxWorkerCountCalculator = maxWorkerCountCalculator;
        this.ticker = ticker;

        boolean debuggerAttached = isDebuggerAttached();
        // disable thresholds for debugging
        this.errorThresholdNanos = debuggerAttached ? Long.MAX_VALUE : computingConfiguration.getComputeErrorThreshold().toNanos();
        this.warnThresholdNanos = debuggerAttached ? Long.MAX_VALUE : computingConfiguration.getComputeWarnThreshold().toNanos();
        this.notifyThresholdNanos = debuggerAttached ? Long.MAX_VALUE : computingConfiguration.getComputeNotifyThreshold().toNanos();
    }

    @Override
    public void init(Execution execution) {
        execution.add(ComputeExecutorProvider.class, this);
    }

    @Override
    public void onStart(StartEvent event) throws Exception {
        // The count is used as both core and maximum pool size, so the pool never grows or
        // shrinks. With 4 workers the queue starts with room for 40 tasks but grows without bound.
        // A count of 0 or less fails with IllegalArgumentException.
        int workerCount = maxWorkerCountCalculator.calculate(configuration);
        ThreadFactory threadFactory = new ThreadFactory() {
            final Supplier<String> nameSupplier = ThreadNames.nameSupplier("long-compute-%s", 0);

            @Override
            public Thread newThread(Runnable runnable) {
                return new ComputeThread(runnable, nameSupplier.get());
            }
        };

        // PriorityBlockingQueue needs Comparable elements, which TimedTask provides. Only execute
        // is used, and it queues the TimedTask itself; submit would queue a FutureTask, which is
        // not Comparable.
        this.executor = new ThreadPoolExecutor(workerCount, workerCount, 0L, TimeUnit.MILLISECONDS, new PriorityBlockingQueue<>(workerCount * 10), threadFactory);
    }

    @Override
    public void onStop(StopEvent event) throws Exception {
        if (executor != null) {
            // Interrupts running tasks and discards queued ones, which then never run. After this,
            // the Executors already handed out pass tasks to a shut-down pool, which rejects them
            // with RejectedExecutionException.
            executor.shutdownNow();
        }
    }

    @Override
    public Operation createOperation(MetricRegistry metricRegistry) {
        return Operation.of(() -> {
            // MetricRegistry.register throws IllegalArgumentException for a name that is already
            // registered, so this operation can succeed only once per registry.
            metricRegistry.register(enqueuedMetric, enqueuedCounter);
            metricRegistry.register(queueTimeMetric, queueTimer);
            metricRegistry.register(execTimeMetric, execTimer);
        });
    }

    @Override
    public Executor executorFor(String name, TaskPriority priority) {
        // Fails with NullPointerException if called before onStart. The check happens here, not
        // when the returned Executor runs.
        ExecutorService executorService = Objects.requireNonNull(executor, "LongComputingExecutorService not started");
        return runnable -> executorService.execute(wrap(runnable, name, priority));
    }

    Runnable wrap(Runnable command, String name, TaskPriority priority) {
        // Counted before execute is called, so a task the pool then rejects still adds to the
        // counter.
        enqueuedCounter.inc();
        return new TimedTask(command, name, priority);
    }

    class TimedTask implements Comparable, Runnable {
        /**
         * PriorityBlockingQueue hands out the least element first: the lowest TaskPriority runs
         * first, and equal priorities run in submission order. For example, same-priority tasks
         * submitted at ticks 100 and 250 run in that order.
         */
        private static final Comparator<TimedTask> priorityComparator = Comparator.<TimedTask, TaskPriority> comparing(task -> task.priority).thenComparing(task -> task.submittedNanos);

        private final long submittedNanos;
        private final Runnable command;
        private final String taskName;
        private final TaskPriority priority;

        TimedTask(Runnable command, String taskName, TaskPriority priority) {
            // Read when wrap builds the task, before it is queued, so queue time covers the whole
            // wait in the pool.
            this.submittedNanos = ticker.read();
            this.command = command;
            this.taskName = taskName;
            this.priority = priority;
        }

        @Override
        public void run() {
            long startNanos = ticker.read();
            // For example, submitted at tick 1,000 and started at 5,000, this records 4,000 ns of
            // queue time.
            long queuedNanos = startNanos - submittedNanos;
            queueTimer.update(queuedNanos, TimeUnit.NANOSECONDS);
            try {
                command.run();
            } finally {
                long elapsedNanos = ticker.read() - startNanos;
                execTimer.update(elapsedNanos, TimeUnit.NANOSECONDS);

                // The highest threshold is checked first, so each slow task logs exactly one line.
                // With the defaults, a 70-second task logs only an error, not a warning and info
                // as well.
                if (elapsedNanos > errorThresholdNanos) {
                    LOGGER.error("Compute task '{}' with priority {} took longer than the error threshold: {} > {}", taskName, priority, Duration.ofNanos(elapsedNanos), configuration.getComputeErrorThreshold());
                } else if (elapsedNanos > warnThresholdNanos) {
                    LOGGER.warn("Compute task '{}' with priority {} took longer than the warn threshold: {} > {}", taskName, priority, Duration.ofNanos(elapsedNanos), configuration.getComputeWarnThreshold());
                } else if (elapsedNanos > notifyThresholdNanos) {
                    LOGGER.info("Compute task '{}' with priority {} took longer than the notify threshold: {} > {}", taskName, priority, Duration.ofNanos(elapsedNanos), configuration.getComputeNotifyThreshold());
                }
            }
        }

        public int compareByPriority(TimedTask o) {
            return priorityComparator.compare(this, o);
        }

        @Override
        public int compareTo(Object o) {
            // The cast holds because executorFor puts only TimedTasks into this pool's queue.
            return compareByPriority((TimedTask) o);
        }
    }

    private static boolean isDebuggerAttached() {
        // The argument list's toString starts with "[", so a real match is at index 1 or later and
        // the > 0 test finds it.
        return ManagementFactory.getRuntimeMXBean().getInputArguments().toString().indexOf("-agentlib:jdwp") > 0;
    }
}
