/*
 * Supplies test executors that run on threads of a pool owned by this provider. acquire only
 * reports how many local executors would be used, while acquireWithListener builds and starts
 * maxExecutors LocalTestExecutor instances that report ready and stopped through the two
 * listeners. The pool, cached when no cap is given and fixed otherwise, is shared by all executors
 * of all subscriptions and is stopped by close.
 */
package com.torronix.enterprise.testdistribution.obfuscated.localexecutor;

import com.torronix.enterprise.distribution.executors.ExecutorEstimation;
import com.torronix.enterprise.distribution.executors.TestExecutorListener;
import com.torronix.enterprise.distribution.executors.ExecutorProvider;
import com.torronix.enterprise.distribution.executors.TestExecutor;
import com.torronix.enterprise.distribution.executors.ExecutorSubscription;
import com.torronix.enterprise.distribution.executors.ExecutorsRequest;
import com.torronix.enterprise.testdistribution.testexecutor.TestLauncher;

import java.time.Clock;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

import javax.annotation.Nullable;

public class LocalExecutorProvider implements ExecutorProvider {

    private final TestLauncher launcher;
    private final Clock clock;
    @Nullable
    private final Integer maxWorkerCount;
    private final ExecutorService workers;

    public LocalExecutorProvider(TestLauncher launcher, Clock clock, @Nullable Integer maxWorkerCount) {
        this.launcher = launcher;
        this.clock = clock;
        this.maxWorkerCount = maxWorkerCount;
        // Without a cap the cached pool adds a thread for each concurrently running loop; with
        // one, newFixedThreadPool throws IllegalArgumentException for a cap of zero or less.
        if (maxWorkerCount == null) {
            this.workers = Executors.newCachedThreadPool(new LocalThreadFactory());
        } else {
            this.workers = Executors.newFixedThreadPool(maxWorkerCount, new LocalThreadFactory());
        }
    }

    @Override
    public ExecutorEstimation acquire(ExecutorsRequest executorsRequest) {
        // Estimation only; no executor or thread is created here.
        int numExecutors = resolveExecutorCount(executorsRequest);
        return ExecutorEstimation.of(numExecutors);
    }

    @Override
    public ExecutorSubscription acquireWithListener(ExecutorsRequest executorsRequest, int maxExecutors, TestExecutorListener executorListener, TestExecutorProviderListener providerListener) {
        Set<LocalTestExecutor> testExecutors = ConcurrentHashMap.newKeySet();
        Consumer<LocalTestExecutor> whenReady = testExecutor -> notifyReady(testExecutor, providerListener, executorListener);
        Consumer<LocalTestExecutor> whenReleased = testExecutor -> notifyReleased(testExecutor, executorListener);
        // Each executor is started at once and reports ready later from its own thread; with a
        // fixed pool smaller than maxExecutors, the extra loops wait in the pool's queue until an
        // earlier loop ends.
        for (int i = 0; i < maxExecutors; i++) {
            LocalTestExecutor testExecutor = new LocalTestExecutor(this.workers, this.launcher, executorsRequest.getForkOptions(), this.clock, whenReady, whenReleased);
            testExecutors.add(testExecutor);
            testExecutor.start();
        }
        return new ExecutorHandle(testExecutors);
    }

    private static void notifyReady(LocalTestExecutor testExecutor, ExecutorProvider.TestExecutorProviderListener providerListener, TestExecutorListener executorListener) {
        // Runs on the executor's thread while it holds its own lock; the provider listener hears
        // of the executor before the executor listener is told it started.
        providerListener.onExecutorAcquired(testExecutor);
        executorListener.onExecutorStarted(testExecutor.getDescriptor());
    }

    private static void notifyReleased(LocalTestExecutor testExecutor, TestExecutorListener executorListener) {
        executorListener.onExecutorStopped(testExecutor.getDescriptor());
    }

    @Override
    public void close() {
        // Interrupts every running loop; each cancels its pending futures and, not being
        // suspended, reports release, so onExecutorStopped follows for each running executor.
        this.workers.shutdownNow();
    }

    private int resolveExecutorCount(ExecutorsRequest executorsRequest) {
        // Example: maxLocalExecutors 4, maxExecutors 8 and a cap of 2 give min(4, 8) = 4, then
        // min(2, 4) = 2; without a cap the result stays 4.
        int requestedLocalExecutors = Math.min(executorsRequest.getMaxLocalExecutors(), executorsRequest.getMaxExecutors());
        if (maxWorkerCount == null) {
            return requestedLocalExecutors;
        } else {
            return Math.min(maxWorkerCount, requestedLocalExecutors);
        }
    }

    private static class ExecutorHandle implements ExecutorSubscription {

        private final Set<LocalTestExecutor> executors;

        private ExecutorHandle(Set<LocalTestExecutor> testExecutors) {
            this.executors = testExecutors;
        }

        @Override
        public boolean isActive() {
            // True from creation until cancel clears the set; an executor whose loop ends by
            // itself is not removed.
            return !this.executors.isEmpty();
        }

        @Override
        public void cancel() {
            // Each executor is released through suspend; the returned triggers are
            // dropped, so none are restarted from here.
            executors.forEach(TestExecutor::suspend);
            executors.clear();
        }
    }

    private static final class LocalThreadFactory implements ThreadFactory {

        private final AtomicInteger threadCounter = new AtomicInteger();

        @Override
        public Thread newThread(Runnable runnable) {
            // Threads are numbered per provider, and a thread's name becomes the descriptor of the
            // executor whose loop runs on it.
            return new Thread(runnable, "localhost-executor-" + this.threadCounter.incrementAndGet());
        }
    }
}
