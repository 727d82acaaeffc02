package com.torronix.enterprise.testdistribution;

import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestId;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Splits the discovered tests into partitions of about the same estimated duration.
 */
final class TestIdPartitioner {

    interface EstimatedPartitionValue {
        int index();

        Set<TestId> testIds();

        Duration duration();
    }

    private TestIdPartitioner() {
    }

    /**
     * There are as many partitions as executors, or more where a partition would exceed the
     * maximum size (a size of 0 or less sets no limit), but never more than there are tests.
     * Longest tests are placed first, each on the partition with the least estimated time so far
     * (then the fewest tests); a test without history counts the median of the recorded times, or
     * nothing when there are none. Indexes start at 1.
     */
    static List<EstimatedPartitionValue> partition(Set<TestId> testIds, HistoricalExecutionTimes history, long maxPartitionSize, int executors) {
        Duration unknown = history.estimateMedianDuration().orElse(Duration.ZERO);
        long size = maxPartitionSize > 0 ? maxPartitionSize : testIds.size();
        int count = (int) Math.max(Math.min(executors, testIds.size()), (testIds.size() + size - 1) / size);
        List<EstimatedPartition.EstimatedPartitionBuilder> builders = new ArrayList<>();
        long[] durations = new long[count];
        int[] sizes = new int[count];
        for (int i = 0; i < count; i++) {
            builders.add(EstimatedPartition.builder().setIndex(i + 1));
        }
        List<TestId> longestFirst = testIds.stream()
            .sorted(Comparator.comparing((TestId id) -> history.getDuration(id).orElse(unknown)).reversed())
            .collect(Collectors.toList());
        for (TestId id : longestFirst) {
            int target = -1;
            for (int i = 0; i < count; i++) {
                if (sizes[i] < size && (target < 0 || durations[i] < durations[target] || durations[i] == durations[target] && sizes[i] < sizes[target])) {
                    target = i;
                }
            }
            builders.get(target).addTestId(id);
            durations[target] += history.getDuration(id).orElse(unknown).toMillis();
            sizes[target]++;
        }
        List<EstimatedPartitionValue> partitions = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            partitions.add(builders.get(i).setDuration(Duration.ofMillis(durations[i])).build());
        }
        return partitions;
    }
}
