package com.torronix.enterprise.testdistribution;

import com.torronix.enterprise.distribution.executors.TestPartition;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestPlan2;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestRunCommand;

import java.time.Clock;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Splits the test plan into partitions, one test run command each, and reports the plan.
 */
public final class PartitioningStage implements ExecutionStage {

    private final SchedulingListener listener;
    private final Clock clock;
    private final ExecutionStage next;

    public PartitioningStage(SchedulingListener listener, Clock clock, ExecutionStage next) {
        this.listener = listener;
        this.clock = clock;
        this.next = next;
    }

    @Override
    public void execute(ExecutionContext context) throws InterruptedException {
        ExecutionRequest request = context.getRequest();
        HistoricalExecutionTimes history = context.requireHistoricalRecord();
        List<TestPartition> partitions = TestIdPartitioner.partition(
                context.requireTestPlan().getTestIds(),
                history,
                request.getMaxPartitionSize(),
                context.requireExecutorEstimations().getEstimatedExecutors())
            .stream()
            // The request carries no trimmed stack trace setting, so none are captured.
            .map(partition -> TestPartition.of(partition.index(), partition.duration(), TestRunCommand.create(
                TestPlan2.valid(partition.testIds()),
                request.getDiscoverTestsCommand().getTestFilters(),
                request.getRetryConfig(),
                request.getDiscoverTestsCommand().getConfigurationParameters(),
                false)))
            .collect(Collectors.toList());

        listener.onEvent(PartitionsPlannedEvent.of(clock.instant(), partitions.size(), history));
        next.execute(context.withPartitions(partitions));
    }
}
