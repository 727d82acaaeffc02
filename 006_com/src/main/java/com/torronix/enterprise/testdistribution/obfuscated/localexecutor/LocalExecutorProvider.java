/*
 * Supplies test executors that run inside the current JVM on one shared thread pool. For each
 * accepted request, create builds as many LocalTestExecutor instances as countExecutors allows and
 * starts each one on the pool. It wraps them in a collection that reports busy until released. All
 * executors of a request share the same ready and released callbacks, which forward to the two
 * listeners, and they share one discovery session slot. close interrupts every pool thread and
 * waits up to ten seconds for them to stop.
 */
package com.torronix.enterprise.testdistribution.obfuscated.localexecutor;

import com.torronix.enterprise.testdistribution.client.executor.Executable;
import com.torronix.enterprise.testdistribution.client.executor.ExecutorProvider;
import com.torronix.enterprise.testdistribution.client.executor.ExecutorsRequest;
import com.torronix.enterprise.testdistribution.client.executor.ExecutorListener;
import com.torronix.enterprise.testdistribution.client.executor.TestExecutor;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.ThrowablePlaceholder;
import com.torronix.enterprise.testdistribution.obfuscated.session2.ExecutionLauncher;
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

public class LocalExecutorProvider implements ExecutorProvider {

    private static final Logger logger = LoggerFactory.getLogger(LocalExecutorProvider.class);

    private final ExecutionLauncher launcher;
    private final Clock clock;
    private final ThrowablePlaceholder.ThrowableFactory throwableFactory;
    @Nullable
    private final Integer maxWorkerCount;
    /**
     * Each started executor holds one pool thread in its request loop until it is interrupted.
     * Without a worker limit the pool grows on demand; with one it has exactly maxWorkerCount
     * threads.
     */
    private final ExecutorService executor;

    public LocalExecutorProvider(
        ExecutionLauncher launcher,
        Clock clock,
        ThrowablePlaceholder.ThrowableFactory throwableFactory,
        @Nullable Integer maxWorkerCount
    ) {
        this.launcher = launcher;
        this.clock = clock;
        this.throwableFactory = throwableFactory;
        this.maxWorkerCount = maxWorkerCount;
        if (maxWorkerCount == null) {
            executor = Executors.newCachedThreadPool(new NamedThreadFactory());
        } else {
            executor = Executors.newFixedThreadPool(maxWorkerCount, new NamedThreadFactory());
        }
    }

    @Override
    public boolean accepts(ExecutorsRequest executorsRequest) {
        // A count of zero or less, for example when the request allows no local executors,
        // declines the request.
        return countExecutors(executorsRequest) > 0;
    }

    @Override
    public Executable create(ExecutorsRequest executorsRequest, ExecutorListener executorListener, Listener providerListener) {
        Consumer<LocalTestExecutor> whenReady = testExecutor -> notifyReady(testExecutor, providerListener, executorListener);
        Consumer<LocalTestExecutor> whenReleased = testExecutor -> notifyReleased(testExecutor, executorListener);
        // All executors share this one reference, so findHandle gives the discovery session to
        // whichever executor claims it first and the rest see null.
        AtomicReference<ExecutionLauncher.Session> discoverySession = new AtomicReference<>(executorsRequest.getDiscoverySession());
        int maxExecutors = countExecutors(executorsRequest);
        Set<LocalTestExecutor> testExecutors = ConcurrentHashMap.newKeySet(maxExecutors);
        for (int i = 0; i < maxExecutors; i++) {
            LocalTestExecutor testExecutor = new LocalTestExecutor(
                executor,
                launcher,
                executorsRequest.getForkOptions(),
                clock,
                throwableFactory,
                whenReady,
                whenReleased,
                discoverySession
            );
            testExecutors.add(testExecutor);
            // Each executor is added before it starts, so it is already in the returned set even
            // if its thread reports ready before this loop finishes.
            testExecutor.start();
        }
        return new LocalExecutorCollection(testExecutors);
    }

    private static void notifyReady(LocalTestExecutor testExecutor, Listener providerListener, ExecutorListener executorListener) {
        // The provider listener is told first; then the executor listener gets the descriptor,
        // which the worker thread set just before this callback.
        providerListener.onComplete(testExecutor);
        executorListener.onReady(testExecutor.getDescriptor());
    }

    private static void notifyReleased(LocalTestExecutor testExecutor, ExecutorListener executorListener) {
        executorListener.onReleased(testExecutor.getDescriptor());
    }

    int countExecutors(ExecutorsRequest executorsRequest) {
        // Example: max local 4, overall max 8 and worker limit 2 give min(4, 8) = 4, then min(2,
        // 4) = 2; with no worker limit the result is 4.
        int requestedLocalExecutors = Math.min(executorsRequest.getMaxLocalExecutors(), executorsRequest.getMaxExecutors());
        return Optional.ofNullable(maxWorkerCount)
            .map(ignored -> Math.min(maxWorkerCount, requestedLocalExecutors))
            .orElse(requestedLocalExecutors);
    }

    @Override
    public void close() {
        // Interrupting each executor's blocking take ends its loop, closes any open session and
        // cancels one leftover queued request.
        executor.shutdownNow();
        awaitTermination();
    }

    private void awaitTermination() {
        try {
            if (!executor.awaitTermination(10, TimeUnit.SECONDS)) {
                logger.warn("Failed to terminate executor service within timeout");
            }
        } catch (InterruptedException e) {
            // Restoring the flag lets the caller of close still see the interrupt after the wait
            // was cut short.
            Thread.currentThread().interrupt();
        }
    }

    private static class LocalExecutorCollection implements Executable {

        private final Set<LocalTestExecutor> testExecutors;

        private LocalExecutorCollection(Set<LocalTestExecutor> testExecutors) {
            this.testExecutors = testExecutors;
        }

        @Override
        public boolean isBusy() {
            // Busy until release empties the set, which nothing else in this class shrinks.
            return !testExecutors.isEmpty();
        }

        @Override
        public void release() {
            // Each call cancels that executor's worker task and marks it released; the restart
            // listeners returned are not kept, so nothing here restarts these executors.
            testExecutors.forEach(TestExecutor::getReacquisitionListener);
            testExecutors.clear();
        }
    }

    private static final class NamedThreadFactory implements ThreadFactory {
        private final AtomicInteger threadCounter = new AtomicInteger();

        @Override
        public Thread newThread(Runnable runnable) {
            // Numbering starts at 1, and the name later becomes the executor's descriptor.
            return new Thread(runnable, "localhost-executor-" + threadCounter.incrementAndGet());
        }
    }

}
