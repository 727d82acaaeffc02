/*
 * Supplies test executors that run on local threads instead of remote agents. The executor count
 * comes from the request, capped by an optional worker limit. Each subscription creates and
 * launches that many LocalTestExecutors. They all share one reference to the request's discovery
 * session, so at most one of them reuses it. Ready and release events from the executors are
 * forwarded to the caller's listeners, and the returned handle releases all of them at once.
 */
package com.torronix.enterprise.testdistribution.client.local;

import com.torronix.enterprise.testdistribution.launcher.TestLauncher;
import com.torronix.enterprise.testdistribution.client.execution.TestExecutorSource;
import com.torronix.enterprise.testdistribution.client.execution.ExecutorSubscription;
import com.torronix.enterprise.testdistribution.client.execution.ExecutorsRequest;
import com.torronix.enterprise.testdistribution.client.execution.ExecutorListener;
import com.torronix.enterprise.testdistribution.client.execution.TestExecutor;
import com.torronix.nullability.Nullable;

import java.time.Clock;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

public class LocalExecutorProvider implements TestExecutorSource {

    private final TestLauncher launcher;
    private final Clock clock;

    /**
     * When null, no worker limit applies: the pool is unbounded and only the request limits the
     * executor count.
     */
    @Nullable
    private final Integer maxWorkerCount;
    private final ExecutorService executorService;

    public LocalExecutorProvider(
            TestLauncher launcher,
            Clock clock,
            @Nullable Integer maxWorkerCount
    ) {
        this.launcher = launcher;
        this.clock = clock;
        this.maxWorkerCount = maxWorkerCount;

        // Each launched executor occupies a pool thread for its whole loop, which is why
        // computeExecutorCount caps a subscription at maxWorkerCount. newFixedThreadPool rejects a
        // count of zero or less with IllegalArgumentException.
        if (maxWorkerCount == null) {
            this.executorService = Executors.newCachedThreadPool(new NamedThreadFactory());
        } else {
            this.executorService = Executors.newFixedThreadPool(maxWorkerCount, new NamedThreadFactory());
        }
    }

    @Override
    public boolean hasMatchingExecutors(ExecutorsRequest executorsRequest) {
        // For example, a request allowing zero local executors yields false.
        return computeExecutorCount(executorsRequest) > 0;
    }

    @Override
    public ExecutorSubscription subscribe(
            ExecutorsRequest executorsRequest,
            ExecutorListener executorListener,
            ExecutorCallback providerListener
    ) {
        Consumer<LocalTestExecutor> whenReady = testExecutor -> notifyReady(testExecutor, providerListener, executorListener);
        Consumer<LocalTestExecutor> whenReleased = testExecutor -> notifyReleased(testExecutor, executorListener);

        // Shared by every executor of this subscription. Each one takes the session with
        // getAndSet(null) when it opens its first session, so only that executor reuses it.
        AtomicReference<TestLauncher.Session> discoverySession = new AtomicReference<>(executorsRequest.getDiscoverySession());
        int maxExecutors = computeExecutorCount(executorsRequest);
        // The set is concurrent because it is emptied by cancel, which can run on a different
        // thread from the executors' own threads.
        Set<LocalTestExecutor> testExecutors = ConcurrentHashMap.newKeySet(maxExecutors);

        for (int i = 0; i < maxExecutors; i++) {
            LocalTestExecutor testExecutor = new LocalTestExecutor(
                    executorService,
                    launcher,
                    executorsRequest.getForkOptions(),
                    clock,
                    whenReady,
                    whenReleased,
                    discoverySession
            );
            testExecutors.add(testExecutor);
            // Launching only submits the executor's loop. The ready notification comes later, from
            // the pool thread.
            testExecutor.launch();
        }

        return new LocalExecutorHandle(testExecutors);
    }

    private static void notifyReady(
            LocalTestExecutor testExecutor,
            ExecutorCallback providerListener,
            ExecutorListener executorListener
    ) {
        // The provider callback is notified before the executor listener. getExecutorsOf succeeds
        // here because runConsumerLoop sets the descriptor before it marks the executor running.
        providerListener.onExecutor(testExecutor);
        executorListener.onExecutorReady(testExecutor.getExecutorsOf());
    }

    private static void notifyReleased(
            LocalTestExecutor testExecutor,
            ExecutorListener executorListener
    ) {
        executorListener.onExecutorReleased(testExecutor.getExecutorsOf());
    }

    /**
     * The count is the smallest of the request's local limit, its overall limit and the worker
     * limit. For example, maxLocalExecutors 4, maxExecutors 2 and maxWorkerCount 8 give 2; with
     * maxWorkerCount 1 the result is 1.
     */
    int computeExecutorCount(ExecutorsRequest executorsRequest) {
        int requestedLocalExecutors = Math.min(
                executorsRequest.getMaxLocalExecutors(),
                executorsRequest.getMaxExecutors()
        );

        return Optional.ofNullable(maxWorkerCount)
                .map(__ -> Math.min(maxWorkerCount, requestedLocalExecutors))
                .orElse(requestedLocalExecutors);
    }

    @Override
    public void close() {
        // Interrupts running loops: each one cancels its queued requests, closes its session and,
        // since it was not cancelled through start, marks itself released.
        executorService.shutdownNow();
    }

    private static class LocalExecutorHandle implements ExecutorSubscription {
        private final Set<LocalTestExecutor> testExecutors;

        private LocalExecutorHandle(Set<LocalTestExecutor> testExecutors) {
            this.testExecutors = testExecutors;
        }

        @Override
        public boolean isActive() {
            // Stays true until cancel empties the set.
            return !testExecutors.isEmpty();
        }

        @Override
        public void cancel() {
            // start on each LocalTestExecutor cancels its loop and marks it released, which fires
            // the release notification for executors that were running. The reacquisition tokens
            // it returns are dropped.
            testExecutors.forEach(TestExecutor::start);

            testExecutors.clear();
        }
    }

    private static final class NamedThreadFactory implements ThreadFactory {
        private final AtomicInteger counter = new AtomicInteger();

        @Override
        public Thread newThread(Runnable runnable) {
            // Numbering starts at 1 for each provider. The thread name becomes the executor's
            // descriptor in runConsumerLoop.
            return new Thread(runnable, "localhost-executor-" + counter.incrementAndGet());
        }
    }

}
