/*
 * Supplies executors that run test partitions on threads of the current process. Every executor
 * created by provide shares one pool, which is capped by maxWorkerCount or unbounded when that is
 * null. Each executor reports readiness and release through callbacks that forward to the provider
 * and executor listeners. estimate applies the same cap, the handle releases its executors as a
 * group, and close interrupts whatever is still running.
 */
package com.torronix.enterprise.executor.local;

import com.torronix.enterprise.executor.Executor;
import com.torronix.enterprise.testdistribution.execution.executor.ExecutorEstimate;
import com.torronix.enterprise.testdistribution.execution.executor.ExecutorHandle;
import com.torronix.enterprise.testdistribution.execution.executor.ExecutorListener;
import com.torronix.enterprise.testdistribution.execution.executor.ExecutorProvider;
import com.torronix.enterprise.testdistribution.execution.executor.ExecutorsRequest;
import com.torronix.enterprise.testdistribution.TestRunner;

import java.time.Clock;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

public class LocalExecutorProvider implements ExecutorProvider {

    private final TestRunner testRunner;
    private final Clock clock;
    private final Integer maxWorkerCount;

    private final ExecutorService executorService;

    public LocalExecutorProvider(TestRunner launcher, Clock clock, Integer maxWorkerCount) {
        this.testRunner = launcher;
        this.clock = clock;
        this.maxWorkerCount = maxWorkerCount;
        // Each executor's serve loop holds one pool thread for as long as it lives. With a fixed
        // pool, at most maxWorkerCount executors serve at once, and the rest wait for a thread; a
        // null cap lets the cached pool grow instead.
        if (maxWorkerCount == null) {
            this.executorService = Executors.newCachedThreadPool(new NamedThreadFactory());
        } else {
            this.executorService = Executors.newFixedThreadPool(maxWorkerCount, new NamedThreadFactory());
        }
    }

    @Override
    public ExecutorEstimate estimate(ExecutorsRequest executorsRequest) {
        int numExecutors = executorCount(executorsRequest);
        return ExecutorEstimate.of(numExecutors);
    }

    @Override
    public ExecutorHandle provide(ExecutorsRequest executorsRequest, int maxExecutors, ExecutorListener executorListener, ProviderListener providerListener) {
        Set<LocalTestExecutor> testExecutors = ConcurrentHashMap.newKeySet();
        Consumer<LocalTestExecutor> whenReady = testExecutor -> onReady(testExecutor, providerListener, executorListener);
        Consumer<LocalTestExecutor> whenReleased = testExecutor -> onReleased(testExecutor, executorListener);
        // Exactly maxExecutors executors are created, whatever estimate returned. start only
        // submits each serve loop to the pool, and readiness is reported later from the pool
        // thread through whenReady.
        for (int i = 0; i < maxExecutors; i++) {
            LocalTestExecutor testExecutor = new LocalTestExecutor(executorService, testRunner, executorsRequest.getForkOptions(), clock, whenReady, whenReleased);
            testExecutors.add(testExecutor);
            testExecutor.start();
        }
        return new LocalExecutorHandle(testExecutors);
    }

    /**
     * The executor has already set its descriptor before it fires whenReady, so getDescriptor
     * succeeds here. The provider listener hears first, then the executor listener.
     */
    private static void onReady(LocalTestExecutor testExecutor, ProviderListener providerListener, ExecutorListener executorListener) {
        providerListener.onReady(testExecutor);
        executorListener.onReady(testExecutor.getDescriptor());
    }

    private static void onReleased(LocalTestExecutor testExecutor, ExecutorListener executorListener) {
        executorListener.onReleased(testExecutor.getDescriptor());
    }

    @Override
    public void close() {
        // Interrupting the pool threads ends each serve loop, which cancels any pending request
        // futures. The method does not wait for termination.
        executorService.shutdownNow();
    }

    private int executorCount(ExecutorsRequest executorsRequest) {
        // Worked example: requested 8, available 4 and maxWorkerCount 3 give min(8, 4) = 4 and
        // then min(3, 4) = 3. With a null cap the result is 4.
        int requestedLocalExecutors = Math.min(executorsRequest.getRequestedCount(), executorsRequest.getAvailableCount());
        if (maxWorkerCount == null) {
            return requestedLocalExecutors;
        }
        return Math.min(maxWorkerCount, requestedLocalExecutors);
    }

    private static class LocalExecutorHandle implements ExecutorHandle {

        private final Set<LocalTestExecutor> testExecutors;

        private LocalExecutorHandle(Set<LocalTestExecutor> testExecutors) {
            this.testExecutors = testExecutors;
        }

        @Override
        public boolean isActive() {
            // The set only shrinks in releaseAll, so the handle stays active until that is called.
            return !testExecutors.isEmpty();
        }

        @Override
        public void releaseAll() {
            // Release fires whenReleased for each executor that was running. The returned
            // Reacquirable handles are ignored, so executors released here are never restarted.
            testExecutors.forEach(Executor::release);
            testExecutors.clear();
        }

    }

    private static final class NamedThreadFactory implements ThreadFactory {

        private final AtomicInteger counter = new AtomicInteger();

        @Override
        public Thread newThread(Runnable runnable) {
            // Numbering starts at 1 per provider. The thread name becomes the local descriptor's
            // name, because serve reads the current thread's name.
            return new Thread(runnable, "localhost-executor-" + counter.incrementAndGet());
        }
    }

}
