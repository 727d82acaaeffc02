/*
 * Runs one distributed test launch from start to end: it discovers tests, asks the executor
 * providers for an estimate, plans partitions, then hands each partition to an executor taken from
 * an ExecutorQueue. The provider listener puts newly started executors into that queue, and each
 * successfully finished partition puts its executor back so a later partition can use it.
 * Partition futures are awaited through FailFastFutures, and a partition failure or a failure
 * recorded in the queue surfaces as DistributedTestLauncherException. Once waiting begins, the
 * finally block cancels the executor subscription and finishes the output handler.
 */
package com.torronix.enterprise.testdistribution.client.launcher;

import com.torronix.enterprise.testdistribution.client.output.FragmentCollector;
import com.torronix.enterprise.testdistribution.obfuscated.executor.CombinedExecutorEstimation;
import com.torronix.enterprise.testdistribution.obfuscated.executor.CompositeTestExecutorProvider;
import com.torronix.enterprise.testdistribution.obfuscated.executor.ExecutorsRequest;
import com.torronix.enterprise.testdistribution.obfuscated.executor.Subscription;
import com.torronix.enterprise.testdistribution.obfuscated.executor.TestExecutor;
import com.torronix.enterprise.testdistribution.obfuscated.executor.TestExecutorProvider;
import com.torronix.enterprise.testdistribution.obfuscated.executor.TestPartition;
import com.torronix.enterprise.testdistribution.obfuscated.jvm.JavaVersion;
import com.torronix.enterprise.testdistribution.obfuscated.model.DiscoveryFailure;
import com.torronix.enterprise.testdistribution.obfuscated.model.SelectTestsCommand;
import com.torronix.enterprise.testdistribution.obfuscated.model.TestPlan;
import com.torronix.enterprise.testdistribution.testexecutor.TestLauncher;
import com.torronix.enterprise.testdistribution.testexecutor.javaexec.ForkOptions;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.Instant;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class DistributedTestLauncher implements AutoCloseable {

    /**
     * Used both to estimate executor counts and to start executors; close shuts it down.
     */
    private final CompositeTestExecutorProvider executorProviders;
    private final TestLauncher launcher;
    /**
     * Only touched in close; launch does not submit work to it directly.
     */
    private final ExecutorService executorService;
    private final HistoricalExecutionTimeService historicalExecutionTimeService;

    public DistributedTestLauncher(CompositeTestExecutorProvider executorProviders,
                                   TestLauncher launcher,
                                   ExecutorService executorService,
                                   HistoricalExecutionTimeService historicalExecutionTimeService) {
        this.executorProviders = executorProviders;
        this.launcher = launcher;
        this.executorService = executorService;
        this.historicalExecutionTimeService = historicalExecutionTimeService;
    }

    public void launch(TestLaunchRequest request, TestEventListener listener, FragmentCollector outputHandler)
        throws InterruptedException {

        // Only the major version is kept, so any release of one major line gives the same check
        // and the same requirement; a major version of 7 is rejected here, before any listener
        // sees an event.
        JavaVersion javaVersion = JavaVersion.of(request.getForkOptions().getJavaVersion().getMajorVersion());
        if (javaVersion.getMajorVersion() < 8) {
            throw new DistributedTestLauncherException("Running JUnit Platform requires Java 8 or higher");
        }

        // Every later event of this launch goes through this chain rather than to the caller's
        // listener directly.
        listener = wrapListener(listener, request);

        // Discovery uses the fork options with defaults applied; a discovery failure throws here,
        // before any executor is requested.
        TestPlan testPlan = discoverTests(request.getDiscoverTestsCommand(), request.getForkOptions().withDefaults(), listener);
        // An empty plan returns without estimating, so no subscription is started and the output
        // handler is not finished.
        if (testPlan.getTestIds().isEmpty()) {
            return;
        }

        // One request, built from the plan's test count and both executor limits, is reused for
        // the estimate and for starting executors, so both see the same requirements.
        ExecutorsRequest executorsRequest = ExecutorsRequest.of(
            request.getRootProjectName(),
            request.getId(),
            testPlan.getTestIds().size(),
            request.getMaxLocalExecutors(),
            request.getMaxRemoteExecutors(),
            toRequirementStrings(request.getRequirements(), javaVersion));

        // Throws on an estimate of zero, so partitioning never gets an executor count of zero.
        CombinedExecutorEstimation executorEstimations = estimateExecutors(executorsRequest, listener);

        // Tests are partitioned before executors are allocated
        HistoricalExecutionTimeRecord historicalExecutionTimeRecord = this.historicalExecutionTimeService.historicalRecord(request, testPlan);
        // Partitions are sized from the estimated executor count, not from the executors actually
        // obtained later.
        List<TestPartition> testPartitions = partitionTests(testPlan, request, executorEstimations, historicalExecutionTimeRecord, listener);

        // Created before the subscription so the provider listener can hand started executors into
        // it right away.
        ExecutorQueue executorQueue = new ExecutorQueue(testPartitions.size());
        Subscription executorSubscription = executorProviders.start(
            executorsRequest,
            executorEstimations,
            listener,
            createPartitionListener(executorQueue)
        );

        List<CompletableFuture<?>> partitionCompletions = new ArrayList<>();
        // Partitions are started in planned order, one per polled executor. If poll returns empty
        // the loop stops, and the wait below covers only the partitions already started.
        for (TestPartition testPartition : testPartitions) {
            Optional<TestExecutor> optionalExecutor = executorQueue.poll();
            if (!optionalExecutor.isPresent()) {
                break;
            }

            TestExecutor executor = optionalExecutor.get();
            CompletableFuture<?> partitionCompletion =
                executor.execute(
                    testPartition,
                    new ExecutionListenerAdapter(listener),
                    outputHandler);

            // A successful partition releases its executor back to the queue; a failed one records
            // the failure in the queue instead, so that executor is not released.
            partitionCompletion
                .thenRun(() -> executorQueue.release(executor))
                .exceptionally(t -> recordFailure(executorQueue, t));

            // The partition's own future is kept, not the chained one, so the wait sees the
            // partition's own failure.
            partitionCompletions.add(partitionCompletion);
        }

        try {
            // Waits until all partitions finish or the first one fails. A failure recorded in the
            // queue is still thrown when every started partition succeeded.
            FailFastFutures.allOrFail(partitionCompletions.toArray(new CompletableFuture[0])).get();
            executorQueue.getFailure().ifPresent(failure -> {
                throw new DistributedTestLauncherException(failure);
            });
        } catch (ExecutionException executionException) {
            // Unwraps ExecutionException so the launcher exception carries the partition's real
            // cause.
            throw new DistributedTestLauncherException(executionException.getCause());
        } finally {
            // Runs even when the wait throws, so providers stop offering executors and the output
            // handler's finish is always called from here.
            executorSubscription.cancel();
            closeOutput(outputHandler);
        }
    }

    private TestEventListener wrapListener(TestEventListener listener, TestLaunchRequest request) {
        listener = new DurationRecordingListener(listener, historicalExecutionTimeService, request);
        listener = new ErrorReportingListener(listener);
        return listener;
    }

    /**
     * onExecutorStarted makes a new executor available to the launch loop; onError records a
     * provider failure that launch throws after a successful wait.
     */
    private static TestExecutorProvider.ProviderListener createPartitionListener(ExecutorQueue executorQueue) {
        return new TestExecutorProvider.ProviderListener() {
            @Override
            public void onExecutorStarted(TestExecutor executor) {
                executorQueue.release(executor);
            }

            @Override
            public void onError(Throwable failure) {
                executorQueue.fail(failure);
            }
        };
    }

    /**
     * Returns a null Void so it can serve as the exceptionally function, which must produce a
     * value.
     */
    private static Void recordFailure(ExecutorQueue executorQueue, Throwable executionFailure) {
        executorQueue.fail(executionFailure);
        return null;
    }

    /**
     * The Java major-version requirement is appended after the request's own, and the
     * LinkedHashSet keeps that order while dropping duplicates: requirements {a} with major
     * version 11 give two values, or one if a already equals the value for 11.
     */
    private static Set<String> toRequirementStrings(Set<BuildRequirement> requirements, JavaVersion javaVersion) {
        return Stream.concat(requirements.stream(), Stream.of(BuildRequirement.forMajorVersion(javaVersion.getMajorVersion())))
            .map(BuildRequirement::getValue)
            .collect(Collectors.toCollection(LinkedHashSet::new));
    }

    /**
     * The IOException is rethrown unchecked; thrown from the finally block in launch, it replaces
     * any exception already in flight.
     */
    private static void closeOutput(FragmentCollector outputHandler) {
        try {
            outputHandler.finish();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * A finished event is sent for both outcomes before any throw, so listeners see discovery end
     * even when it fails.
     */
    private TestPlan discoverTests(SelectTestsCommand discoverTestsCommand, ForkOptions forkOptions, TestEventListener listener) throws InterruptedException {
        listener.onDiscoveryStarted(DiscoveryStartedEvent.create(Instant.now(), discoverTestsCommand));
        TestPlan testPlan = launcher.discoverTests(discoverTestsCommand, forkOptions, listener);
        DiscoveryFailure discoveryFailure = testPlan.getFailure();
        if (discoveryFailure != null) {
            listener.onDiscoveryFinished(DiscoveryFinishedEvent.create(Instant.now(), discoveryFailure));
            throw new TestDiscoveryFailure(discoveryFailure);
        }
        listener.onDiscoveryFinished(DiscoveryFinishedEvent.create(Instant.now(), testPlan));
        return testPlan;
    }

    /**
     * The zero check comes before the event, so listeners are never told of a zero-executor
     * estimate.
     */
    private CombinedExecutorEstimation estimateExecutors(ExecutorsRequest executorsRequest, TestEventListener listener) {
        CombinedExecutorEstimation executorEstimations = executorProviders.estimate(executorsRequest);

        if (executorEstimations.estimate() == 0) {
            throw new DistributedTestLauncherException("No executors available for requirements " + executorsRequest.getRequirements());
        }

        listener.onExecutorsEstimated(ExecutorEstimateEvent.create(
            Instant.now(),
            executorEstimations.getLocalEstimation(),
            executorEstimations.getRemoteEstimation()));

        return executorEstimations;
    }

    /**
     * The planned event carries the partition count and the historical record that guided the
     * split.
     */
    private static List<TestPartition> partitionTests(TestPlan testPlan,
                                                      TestLaunchRequest request,
                                                      CombinedExecutorEstimation executorEstimations,
                                                      HistoricalExecutionTimeRecord historicalExecutionTimeRecord,
                                                      TestEventListener listener) {
        List<TestPartition> partitions = PartitionPlanner.withTestIds(testPlan.getTestIds())
            .withExecutorCount(executorEstimations.estimate())
            .withMaxPartitionSize(request.getMaxPartitionSize())
            .withHistoricalRecord(historicalExecutionTimeRecord)
            .partition(request);

        listener.onPartitionsPlanned(PartitionsPlannedEvent.create(
            Instant.now(),
            partitions.size(),
            historicalExecutionTimeRecord
        ));

        return partitions;
    }

    /**
     * Providers are shut down before the executor service; ExecutorService.shutdown itself does
     * not wait for running tasks.
     */
    @Override
    public void close() {
        executorProviders.shutdown();
        executorService.shutdown();
    }

}
