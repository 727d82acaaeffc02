/*
 * Starts local executors on one shared thread pool, with one long-running pool task per executor.
 * start builds as many LocalExecutor instances as computeWorkerCount allows and gives them the
 * request's fork options and shared discovery session. It wires their ready and released callbacks
 * to the provider and execution listeners, and the returned handle releases them all together.
 * close interrupts every worker and waits a bounded time for the pool to stop.
 */
package com.torronix.enterprise.testacceleration.client.executor.local;

import com.torronix.enterprise.concurrent.ThreadFactories;
import com.torronix.enterprise.testacceleration.client.executor.DiscoverySession;
import com.torronix.enterprise.testacceleration.client.executor.ExecutionListener;
import com.torronix.enterprise.testacceleration.client.executor.ExecutorHandle;
import com.torronix.enterprise.testacceleration.client.executor.ExecutorProvider;
import com.torronix.enterprise.testacceleration.client.executor.ExecutorsRequest;
import com.torronix.enterprise.testacceleration.client.executor.TestExecutor;
import com.torronix.enterprise.testdistribution.launcher.SessionManager;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.DiscoveryFailure;
import com.torronix.nullability.Nullable;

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

public class LocalExecutorProvider implements ExecutorProvider {

    private static final Logger log = LoggerFactory.getLogger(LocalExecutorProvider.class);

    private final SessionManager launcher;
    private final Clock clock;
    private final DiscoveryFailure.Factory throwableFactory;

    /**
     * When null, the pool is unbounded. Otherwise it sets the size of a fixed pool and caps the
     * executor count of every request.
     */
    @Nullable
    private final Integer maxWorkerCount;

    private final ExecutorService executor;

    public LocalExecutorProvider(
        SessionManager launcher,
        Clock clock,
        DiscoveryFailure.Factory throwableFactory,
        @Nullable Integer maxWorkerCount
    ) {
        this.launcher = launcher;
        this.clock = clock;
        this.throwableFactory = throwableFactory;
        this.maxWorkerCount = maxWorkerCount;

        // LocalExecutor uses the worker thread's name as its descriptor, so this pattern decides
        // how local executors are identified.
        ThreadFactory threadFactory = ThreadFactories.withPatternAndStart("localhost-executor-%s", 1);
        if (maxWorkerCount == null) {
            // Each LocalExecutor occupies its thread for as long as it runs, so a cached pool
            // creates threads as executors need them.
            this.executor = Executors.newCachedThreadPool(threadFactory);
        } else {
            // A fixed pool never runs more than maxWorkerCount workers at once, which matches the
            // cap in computeWorkerCount.
            this.executor = Executors.newFixedThreadPool(maxWorkerCount, threadFactory);
        }
    }

    @Override
    public boolean hasCapacity(ExecutorsRequest executorsRequest) {
        // A count of zero or below, for example from maxLocalExecutors 0, means no capacity.
        int executorCount = computeWorkerCount(executorsRequest);
        return executorCount > 0;
    }

    @Override
    public ExecutorHandle start(
        ExecutorsRequest executorsRequest,
        ExecutionListener executorListener,
        Listener providerListener
    ) {
        Consumer<LocalExecutor> handleReady = testExecutor -> notifyReady(testExecutor, providerListener, executorListener);
        Consumer<LocalExecutor> handleReleased = testExecutor -> notifyReleased(testExecutor, executorListener);
        DiscoverySession discoverySession = executorsRequest.getDiscoverySession();

        int executorCount = computeWorkerCount(executorsRequest);
        Set<LocalExecutor> executors = ConcurrentHashMap.newKeySet(executorCount);
        for (int i = 0; i < executorCount; i++) {
            LocalExecutor executor = new LocalExecutor(
                this.executor,
                launcher,
                executorsRequest.getForkOptions(),
                clock,
                throwableFactory,
                handleReady,
                handleReleased,
                discoverySession
            );
            executors.add(executor);
            // Each executor starts at once but becomes available only when its worker thread runs
            // and fires handleReady, which may happen after start returns.
            executor.start();
        }

        return new LocalExecutorHandle(executors);
    }

    private static void notifyReady(
        LocalExecutor testExecutor,
        Listener providerListener,
        ExecutionListener executorListener
    ) {
        // The provider listener learns of the executor before the execution listener sees its
        // descriptor.
        providerListener.onExecutorAvailable(testExecutor);
        executorListener.onExecutorReady(testExecutor.getDescriptor());
    }

    private static void notifyReleased(
        LocalExecutor testExecutor,
        ExecutionListener executorListener
    ) {
        // Fires only for executors that had become ready, so the descriptor read here is set.
        executorListener.onExecutorReleased(testExecutor.getDescriptor());
    }

    /**
     * Takes the smaller of maxLocalExecutors and maxExecutors, then caps it by maxWorkerCount when
     * that is set. With limits 8 and 4 and a maxWorkerCount of 2 the result is 2, and with
     * maxWorkerCount null it is 4. Negative limits pass through unchanged.
     */
    int computeWorkerCount(ExecutorsRequest executorsRequest) {
        int availableWorkers = Math.min(executorsRequest.getMaxLocalExecutors(), executorsRequest.getMaxExecutors());
        return Optional.ofNullable(maxWorkerCount).map(it -> Math.min(maxWorkerCount, availableWorkers)).orElse(availableWorkers);
    }

    @Override
    public void close() {
        // shutdownNow interrupts every worker, so each LocalExecutor cancels its queued request
        // and closes its session.
        executor.shutdownNow();
        awaitShutdown();
    }

    private void awaitShutdown() {
        try {
            // Waits at most 10 seconds. On timeout it only logs a warning, and close returns
            // anyway.
            boolean terminated = executor.awaitTermination(10, TimeUnit.SECONDS);
            if (!terminated) {
                log.warn("Failed to terminate executor service within timeout");
            }
        } catch (InterruptedException e) {
            // Restores the interrupt flag so callers can still see that this thread was
            // interrupted.
            Thread.currentThread().interrupt();
        }
    }

    private static class LocalExecutorHandle implements ExecutorHandle {
        private final Set<LocalExecutor> executors;

        private LocalExecutorHandle(Set<LocalExecutor> testExecutors) {
            this.executors = testExecutors;
        }

        @Override
        public boolean hasExecutors() {
            return !executors.isEmpty();
        }

        @Override
        public void release() {
            // Each release cancels that executor's worker, and the restart actions it returns are
            // discarded. Clearing the set makes hasExecutors report false afterwards.
            executors.forEach(TestExecutor::release);
            executors.clear();
        }
    }

}
