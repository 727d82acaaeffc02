/*
 * Creates test executors that run on threads of this process, all sharing one thread pool whose
 * size follows an optional worker cap. start works out how many executors a request may get,
 * builds each with callbacks that pass readiness and release on to the provider and executor
 * listeners, and starts it at once. All executors of one request share a single reference to the
 * request's discovery session, so at most one of them reuses it. close interrupts the pool and
 * waits up to ten seconds for its threads to end.
 */
package com.torronix.enterprise.testdistribution.client.executor.local;

import com.torronix.enterprise.testdistribution.client.executor.ExecutorListener;
import com.torronix.enterprise.testdistribution.client.executor.ExecutorSubscription;
import com.torronix.enterprise.testdistribution.client.executor.ExecutorsRequest;
import com.torronix.enterprise.testdistribution.client.executor.TestExecutor;
import com.torronix.enterprise.testdistribution.client.executor.TestExecutorProvider;
import com.torronix.enterprise.testdistribution.launcher.TestLauncher;
import com.torronix.enterprise.testdistribution.launcher.TestLauncher.TestSession;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.ThrowablePlaceholder.ThrowableFactory;
import com.torronix.nullability.Nullable;

import java.time.Clock;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Provides test executors that run locally.
 */
public class LocalExecutorProvider implements TestExecutorProvider {

    private static final Logger LOGGER = LoggerFactory.getLogger(LocalExecutorProvider.class);

    private final TestLauncher launcher;
    private final Clock clock;
    private final ThrowableFactory throwableFactory;

    @Nullable
    private final Integer maxWorkerCount;

    /**
     * With no cap the pool is cached, so each executor's consumer loop gets its own thread; with a
     * cap, at most that many loops run at once and any further submitted loops wait in the pool's
     * queue.
     */
    private final ExecutorService executorService;

    public LocalExecutorProvider(
        TestLauncher launcher,
        Clock clock,
        ThrowableFactory throwableFactory,
        @Nullable Integer maxWorkerCount
    ) {
        this.launcher = launcher;
        this.clock = clock;
        this.throwableFactory = throwableFactory;
        this.maxWorkerCount = maxWorkerCount;

        if (maxWorkerCount == null) {
            executorService = Executors.newCachedThreadPool(new LocalThreadFactory());
        } else {
            executorService = Executors.newFixedThreadPool(maxWorkerCount, new LocalThreadFactory());
        }
    }

    @Override
    public boolean hasCapacity(ExecutorsRequest executorsRequest) {
        // A request that allows zero local executors, or a cap of zero, reports no capacity.
        return countExecutors(executorsRequest) > 0;
    }

    @Override
    public ExecutorSubscription start(
        ExecutorsRequest executorsRequest,
        ExecutorListener executorListener,
        TestExecutorProvider.ProviderListener providerListener
    ) {
        Consumer<LocalTestExecutor> whenReady = o ->
            notifyReady(o, providerListener, executorListener);

        Consumer<LocalTestExecutor> whenReleased = o ->
            notifyReleased(o, executorListener);

        // One reference for every executor of this request: openSession takes the session with
        // getAndSet(null), so only the first executor to open a session reuses it and the rest
        // launch their own.
        AtomicReference<TestSession> discoverySession = new AtomicReference<>(executorsRequest.discoverySession());

        int maxExecutors = countExecutors(executorsRequest);
        // This set becomes the subscription's view of the executors; releaseAll empties it.
        Set<LocalTestExecutor> testExecutors = ConcurrentHashMap.newKeySet(maxExecutors);
        for (int i = 0; i < maxExecutors; i++) {
            LocalTestExecutor testExecutor = new LocalTestExecutor(
                executorService,
                launcher,
                executorsRequest.forkOptions(),
                clock,
                throwableFactory,
                whenReady,
                whenReleased,
                discoverySession
            );
            testExecutors.add(testExecutor);

            // Only submits the consumer loop; readiness is reported later, from a pool thread,
            // through whenReady.
            testExecutor.start();
        }

        return new LocalExecutorHandle(testExecutors);
    }

    private static void notifyReady(
        LocalTestExecutor testExecutor,
        ProviderListener providerListener,
        ExecutorListener executorListener
    ) {
        // The provider learns of the executor before the executor listener is told it started.
        providerListener.onExecutorReady(testExecutor);
        executorListener.onExecutorStarted(testExecutor.getExecutor());
    }

    private static void notifyReleased(
        LocalTestExecutor testExecutor,
        ExecutorListener executorListener
    ) {
        executorListener.onExecutorStopped(testExecutor.getExecutor());
    }

    int countExecutors(ExecutorsRequest executorsRequest) {
        // Example: maxLocalExecutors 4, maxExecutors 2 and a worker cap of 3 give min(4, 2) = 2,
        // then min(3, 2) = 2; with a cap of 1 the result is 1, and with no cap it stays 2.
        int requestedLocalExecutors = Math.min(executorsRequest.maxLocalExecutors(), executorsRequest.maxExecutors());
        return Optional.ofNullable(maxWorkerCount)
            .map(__ -> Math.min(maxWorkerCount, requestedLocalExecutors))
            .orElse(requestedLocalExecutors);
    }

    @Override
    public void close() {
        // Interrupts every running consumer loop, which makes each loop cancel the request still
        // waiting in its queue.
        executorService.shutdownNow();
        awaitTermination();
    }

    private void awaitTermination() {
        try {
            if (!executorService.awaitTermination(10L, TimeUnit.SECONDS)) {
                LOGGER.warn("Failed to terminate executor service within timeout");
            }
        } catch (InterruptedException e) {
            // Restores the interrupt flag, since the wait is abandoned without rethrowing.
            Thread.currentThread().interrupt();
        }
    }

    private static class LocalExecutorHandle implements ExecutorSubscription {

        private final Set<LocalTestExecutor> executors;

        private LocalExecutorHandle(Set<LocalTestExecutor> testExecutors) {
            this.executors = testExecutors;
        }

        @Override
        public boolean isActive() {
            // Stays active until releaseAll empties the set.
            return !executors.isEmpty();
        }

        @Override
        public void releaseAll() {
            // Each call cancels that executor's loop and marks it released, which reports
            // onExecutorStopped for executors that had started; the returned triggers are dropped,
            // so none of these executors is restarted.
            executors.forEach(TestExecutor::getReacquisitionTrigger);
            executors.clear();
        }
    }

    private static final class LocalThreadFactory implements ThreadFactory {

        private final AtomicInteger counter = new AtomicInteger();

        @Override
        public Thread newThread(Runnable runnable) {
            // Numbering starts at 1, and each name becomes the Agent descriptor of the executor
            // whose loop runs on that thread.
            return new Thread(runnable, "localhost-executor-" + counter.incrementAndGet());
        }
    }
}
