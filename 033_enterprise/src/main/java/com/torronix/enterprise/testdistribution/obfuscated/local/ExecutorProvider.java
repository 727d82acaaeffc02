/*
 * Runs test partitions on local threads, with one fixed pool sized by maxWorkerCount behind every
 * executor this provider hands out. estimate caps the requested count by the pool size and by the
 * request's local and overall limits. start creates the requested number of PartitionRunner
 * instances that all submit work through a single TrackingExecutor, and the returned Subscription
 * cancels every task submitted through that tracker. shutdown stops the shared pool, after which
 * the pool rejects new submissions from any runner.
 */
package com.torronix.enterprise.testdistribution.obfuscated.local;

import com.torronix.enterprise.testdistribution.obfuscated.executor.ExecutorEstimation;
import com.torronix.enterprise.testdistribution.obfuscated.executor.ExecutorsRequest;
import com.torronix.enterprise.testdistribution.obfuscated.executor.Subscription;
import com.torronix.enterprise.testdistribution.obfuscated.executor.TestExecutorListener;
import com.torronix.enterprise.testdistribution.obfuscated.executor.TestExecutorProvider;
import com.torronix.enterprise.testdistribution.testexecutor.TestLauncher;

import java.util.Collection;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class ExecutorProvider implements TestExecutorProvider {

    private final ExecutorService pool;
    private final TestLauncher launcher;
    private final int maxWorkerCount;

    public ExecutorProvider(TestLauncher launcher, int maxWorkerCount) {
        // If start creates more runners than the pool has threads, their tasks queue until a
        // thread is free.
        this.pool = Executors.newFixedThreadPool(maxWorkerCount);
        this.launcher = launcher;
        this.maxWorkerCount = maxWorkerCount;
    }

    @Override
    public ExecutorEstimation estimate(ExecutorsRequest executorsRequest) {
        int numExecutors = boundedCount(executorsRequest);
        return new FixedExecutorCount(numExecutors);
    }

    @Override
    public Subscription start(ExecutorsRequest executorsRequest, int maxExecutors, TestExecutorListener executorListener, ProviderListener providerListener) {
        // One tracker is shared by every runner from this call, so cancel reaches all of them;
        // each start call gets its own tracker but the same pool.
        TrackingExecutor executor = new TrackingExecutor(pool);
        for (int i = 0; i < maxExecutors; i++) {
            // Names are 1-based: maxExecutors 3 gives localhost-executor-1 through
            // localhost-executor-3.
            String executorName = "localhost-executor-" + (i + 1);
            providerListener.onExecutorStarted(new PartitionRunner(executorName, launcher, executor));
        }
        return new CancellableExecutors(executor);
    }

    @Override
    public void shutdown() {
        // Interrupts running tasks and drops queued ones for every start call at once, since they
        // all share this pool.
        pool.shutdownNow();
    }

    private int boundedCount(ExecutorsRequest executorsRequest) {
        // Takes the smallest of three limits: a pool of 4, a local limit of 8 and an overall limit
        // of 2 give 2.
        return Math.min(maxWorkerCount, Math.min(executorsRequest.getMaxLocalExecutors(), executorsRequest.getMaxExecutors()));
    }

    private static class FixedExecutorCount implements ExecutorEstimation {
        private final int count;

        FixedExecutorCount(int numExecutors) {
            this.count = numExecutors;
        }

        @Override
        public int estimate() {
            return count;
        }
    }

    private static class CancellableExecutors implements Subscription {
        private final TrackingExecutor executor;

        private CancellableExecutors(TrackingExecutor executor) {
            this.executor = executor;
        }

        @Override
        public void cancel() {
            executor.cancelAll();
        }
    }

    private static class TrackingExecutor implements Executor {
        private final ExecutorService service;
        /**
         * A copy-on-write list lets cancelAll iterate while runner threads keep adding futures;
         * entries are never removed, so it grows with every submitted task.
         */
        private final Collection<Future<?>> futures = new CopyOnWriteArrayList<>();

        private TrackingExecutor(ExecutorService service) {
            this.service = service;
        }

        @Override
        public void execute(Runnable command) {
            futures.add(service.submit(command));
        }

        void cancelAll() {
            // cancel(true) interrupts tasks that are already running; tasks that have already
            // completed are unaffected.
            futures.forEach(f -> f.cancel(true));
        }
    }

}
