/*
 * Creates groups of LocalTestExecutor instances, each running its consumer loop on one thread of a
 * shared pool. The number of executors per group comes from workerCount. With a cap the pool has a
 * fixed number of threads; without one it grows on demand. Each executor announces itself through
 * the listeners once its loop is running and again when it is released. releaseAll releases every
 * executor of a group, and close stops the whole pool.
 */
package com.torronix.enterprise.testacceleration.client.d.executors;

import com.torronix.annotations.Nullable;
import com.torronix.enterprise.util.concurrent.ThreadFactories;
import com.torronix.enterprise.testacceleration.client.execution.DiscoverySession;
import com.torronix.enterprise.testacceleration.client.execution.ExecutorGroup;
import com.torronix.enterprise.testacceleration.client.execution.ExecutorListener;
import com.torronix.enterprise.testacceleration.client.execution.ExecutorProvider;
import com.torronix.enterprise.testacceleration.client.execution.ExecutorsRequest;
import com.torronix.enterprise.testacceleration.client.execution.TestExecutor;
import com.torronix.enterprise.testdistribution.launcher.TestLauncher;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.FailureMessage;

import java.time.Clock;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Provides executors that run test partitions on local threads.
 */
public class LocalTestExecutorProvider implements ExecutorProvider {

    private static final Logger log = LoggerFactory.getLogger(LocalTestExecutorProvider.class);

    private final TestLauncher launcher;
    private final Clock clock;
    private final FailureMessage.FailureFactory throwableFactory;
    /**
     * Optional cap on the executors per group and on the pool threads; null means no cap.
     */
    @Nullable
    private final Integer maxWorkerCount;
    private final ExecutorService executor;

    public LocalTestExecutorProvider(TestLauncher launcher, Clock clock, FailureMessage.FailureFactory throwableFactory, @Nullable Integer maxWorkerCount) {
        this.launcher = launcher;
        this.clock = clock;
        this.throwableFactory = throwableFactory;
        this.maxWorkerCount = maxWorkerCount;
        // Pool threads come from this factory, and each executor's descriptor is named after the
        // thread that runs its loop.
        ThreadFactory threadFactory = ThreadFactories.create("localhost-executor-%s", 1);
        if (maxWorkerCount == null) {
            executor = Executors.newCachedThreadPool(threadFactory);
        } else {
            // A fixed pool of cap threads can run every loop of a single group at once, because
            // workerCount never exceeds the cap.
            executor = Executors.newFixedThreadPool(maxWorkerCount, threadFactory);
        }
    }

    @Override
    public boolean hasCapacity(ExecutorsRequest executorsRequest) {
        // There is capacity when at least one local executor would be created; a request that
        // allows 0 local executors gives 0 and so no capacity.
        return workerCount(executorsRequest) > 0;
    }

    @Override
    public ExecutorGroup startExecutors(ExecutorsRequest executorsRequest, ExecutorListener executorListener, Listener providerListener) {
        // These callbacks run on each executor's loop thread, from markRunning and markReleased.
        Consumer<LocalTestExecutor> whenReady = testExecutor -> notifyCreated(testExecutor, providerListener, executorListener);
        Consumer<LocalTestExecutor> whenReleased = testExecutor -> notifyRemoved(testExecutor, executorListener);

        DiscoverySession discoverySession = executorsRequest.getDiscoverySession();

        int workerCount = workerCount(executorsRequest);
        Set<LocalTestExecutor> testExecutors = ConcurrentHashMap.newKeySet(workerCount);
        for (int i = 0; i < workerCount; i++) {
            LocalTestExecutor executor = new LocalTestExecutor(this.executor, launcher, executorsRequest.getForkOptions(), clock, throwableFactory, whenReady, whenReleased, discoverySession);
            testExecutors.add(executor);
            // start only submits the loop to the pool; the executor becomes usable and is
            // announced once that loop actually runs.
            executor.start();
        }

        return new ExecutorSet(testExecutors);
    }

    private static void notifyCreated(LocalTestExecutor executor, Listener factoryListener, ExecutorListener executorListener) {
        // The provider listener is told first, then the executor listener receives the descriptor.
        factoryListener.onCreated(executor);
        executorListener.onAdded(executor.getExecutor());
    }

    private static void notifyRemoved(LocalTestExecutor executor, ExecutorListener executorListener) {
        executorListener.onRemoved(executor.getExecutor());
    }

    int workerCount(ExecutorsRequest executorsRequest) {
        // Example: 4 local and 8 total executors allowed with a cap of 2 gives min(4, 8) = 4 and
        // then min(2, 4) = 2; with no cap the result stays 4.
        int workerCount = Math.min(executorsRequest.getMaxLocalExecutors(), executorsRequest.getMaxExecutors());
        return Optional.ofNullable(maxWorkerCount).map(cap -> Math.min(maxWorkerCount, workerCount)).orElse(workerCount);
    }

    @Override
    public void close() {
        // shutdownNow interrupts every running loop, which cancels any queued request and closes
        // open sessions before the threads end.
        executor.shutdownNow();
        awaitShutdown();
    }

    private void awaitShutdown() {
        try {
            // Waits at most 10 seconds; on timeout a warning is logged and nothing more is done.
            if (!executor.awaitTermination(10, TimeUnit.SECONDS)) {
                log.warn("Failed to terminate executor service within timeout");
            }
        } catch (InterruptedException e) {
            // Restores the interrupt flag so the caller can still see it.
            Thread.currentThread().interrupt();
        }
    }


    /**
     * Group view over the executors started together; once released it is empty, and hasExecutors
     * then reports false.
     */
    private static class ExecutorSet implements ExecutorGroup {
        private final Set<LocalTestExecutor> executors;

        private ExecutorSet(Set<LocalTestExecutor> testExecutors) {
            this.executors = testExecutors;
        }

        @Override
        public boolean hasExecutors() {
            return !executors.isEmpty();
        }

        @Override
        public void releaseAll() {
            // getReacquisitionListener cancels each loop and marks the executor released; the
            // returned listeners are not kept, so these executors are not restarted from here.
            executors.forEach(TestExecutor::getReacquisitionListener);
            executors.clear();
        }
    }

}
