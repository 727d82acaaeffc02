package com.torronix.enterprise.testdistribution.client.executor.local;

import com.torronix.enterprise.a.b.merge.FragmentMerger;
import com.torronix.enterprise.distribution.executors.ExecutorEstimation;
import com.torronix.enterprise.distribution.executors.ExecutorProvider;
import com.torronix.enterprise.distribution.executors.ExecutorSubscription;
import com.torronix.enterprise.distribution.executors.ExecutorsRequest;
import com.torronix.enterprise.distribution.executors.PartitionEventForwarder;
import com.torronix.enterprise.distribution.executors.PartitionEventListener;
import com.torronix.enterprise.distribution.executors.TestExecutor;
import com.torronix.enterprise.distribution.executors.TestExecutorListener;
import com.torronix.enterprise.distribution.executors.TestPartition;
import com.torronix.enterprise.distribution.executors.TestPartitionDescriptor;
import com.torronix.enterprise.testdistribution.testexecutor.ForkOptions;
import com.torronix.enterprise.testdistribution.testexecutor.TestLauncher;
import com.torronix.enterprise.testing.distribution.executors.events.PartitionFinishedEvent;
import com.torronix.enterprise.testing.distribution.executors.events.PartitionProgressEvent;

import java.time.Clock;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Executors on this machine: each runs one partition at a time in a process forked by the
 * launcher.
 */
public class LocalExecutorProvider implements ExecutorProvider {

    private final TestLauncher launcher;
    private final Clock clock;
    private final int maxExecutors;
    private final ExecutorService pool = Executors.newCachedThreadPool();

    public LocalExecutorProvider(TestLauncher launcher, Clock clock, int maxExecutors) {
        this.launcher = launcher;
        this.clock = clock;
        this.maxExecutors = maxExecutors;
    }

    /**
     * The smallest of this provider's count, the request's local limit and its overall limit.
     */
    @Override
    public ExecutorEstimation acquire(ExecutorsRequest executorsRequest) {
        return ExecutorEstimation.of(Math.max(0, Math.min(maxExecutors, Math.min(executorsRequest.getMaxLocalExecutors(), executorsRequest.getMaxExecutors()))));
    }

    /**
     * All executors are handed over at once, named localhost-executor-1 and up; cancelling stops
     * the partitions they are running and reports each executor stopped.
     */
    @Override
    public ExecutorSubscription acquireWithListener(ExecutorsRequest executorsRequest, int maximumExecutors, TestExecutorListener listener, TestExecutorProviderListener providerListener) {
        List<LocalExecutor> executors = new ArrayList<>();
        for (int i = 1; i <= maximumExecutors; i++) {
            LocalExecutor executor = new LocalExecutor(TestExecutor.TestExecutorDescriptor.create("localhost-executor-" + i), executorsRequest.getForkOptions());
            executors.add(executor);
            listener.onExecutorStarted(executor.descriptor);
            providerListener.onExecutorAcquired(executor);
        }
        return new ExecutorSubscription() {
            private volatile boolean active = !executors.isEmpty();

            @Override
            public boolean isActive() {
                return active;
            }

            @Override
            public void cancel() {
                if (active) {
                    active = false;
                    executors.forEach(executor -> {
                        executor.cancel();
                        listener.onExecutorStopped(executor.descriptor);
                    });
                }
            }
        };
    }

    @Override
    public void close() {
        pool.shutdownNow();
    }

    private final class LocalExecutor implements TestExecutor {
        private final TestExecutorDescriptor descriptor;
        private final ForkOptions forkOptions;
        private final List<Runnable> cancellations = new ArrayList<>();

        LocalExecutor(TestExecutorDescriptor descriptor, ForkOptions forkOptions) {
            this.descriptor = descriptor;
            this.forkOptions = forkOptions;
        }

        /**
         * Test outputs stay where the tests wrote them, so the output handler gets nothing.
         */
        @Override
        public synchronized CompletableFuture<Outcome> execute(TestPartition partition, PartitionEventListener testEventListener, FragmentMerger outputHandler) {
            CompletableFuture<PartitionFinishedEvent> finished = new CompletableFuture<>();
            Future<?> run = pool.submit(() -> finished.complete(run(partition, testEventListener)));
            // A run cancelled before it started ends as incomplete too.
            cancellations.add(() -> {
                run.cancel(true);
                finished.complete(PartitionFinishedEvent.of(PartitionFinishedEvent.Result.Status.INCOMPLETE, null));
            });
            return finished.thenCompose(Outcome::outcomeOf);
        }

        private PartitionFinishedEvent run(TestPartition partition, PartitionEventListener testEventListener) {
            PartitionEventForwarder forwarder = new PartitionEventForwarder(TestPartitionDescriptor.of(partition.getPartitionNumber(), descriptor), testEventListener);
            forwarder.forwardEvent(PartitionProgressEvent.started(clock.instant()));
            PartitionFinishedEvent finished;
            try {
                launcher.execute(partition.getExecuteTestsCommand(), forkOptions, forwarder);
                finished = PartitionFinishedEvent.of(PartitionFinishedEvent.Result.Status.SUCCESS, null);
            } catch (InterruptedException e) {
                // Stopped before the partition ended: it runs again on another executor.
                Thread.currentThread().interrupt();
                finished = PartitionFinishedEvent.of(PartitionFinishedEvent.Result.Status.INCOMPLETE, null);
            } catch (RuntimeException e) {
                finished = PartitionFinishedEvent.of(PartitionFinishedEvent.Result.Status.ERROR, e);
            }
            forwarder.forwardEvent(finished);
            return finished;
        }

        synchronized void cancel() {
            cancellations.forEach(Runnable::run);
        }

        @Override
        public Optional<ReacquisitionToken> suspend() {
            return Optional.empty();
        }
    }
}
