/*
 * Checks TestPartitioner on three tests with recorded times a = 1000 ms, b = 3000 ms and c = 3000
 * ms. With no size limit, the 5 s budget gives [b, c] and then [a]. A size limit of 1 gives three
 * partitions, and no tests give no partitions. partition builds the partitioner from the shared
 * REQUEST and the history, then collects each partition's test ids.
 */
package com.torronix.enterprise.testdistribution.client.model;

import static java.util.Collections.emptyList;
import static java.util.Collections.emptyMap;
import static java.util.Collections.emptySet;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.torronix.enterprise.distribution.executors.TestPartition;
import com.torronix.enterprise.distribution.executors.WorkspaceOptions;
import com.torronix.enterprise.message.SubscriptionId;
import com.torronix.enterprise.testdistribution.ExecutionRequest;
import com.torronix.enterprise.testdistribution.HistoricalExecutionTimes;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.RetryConfig;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestFilters;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestId;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestSelection;
import com.torronix.enterprise.testdistribution.testexecutor.Classpath;
import com.torronix.enterprise.testdistribution.testexecutor.ForkOptions;
import com.torronix.enterprise.testdistribution.testexecutor.JavaExecutable;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

/**
 * Longest tests first, each partition closed once its estimate reaches the 5 s budget or the
 * size limit.
 */
class TestPartitionerTest {

    /**
     * One fixed request, with empty selection, filters, classpath and workspace, is shared by
     * every test.
     */
    private static final ExecutionRequest REQUEST = ExecutionRequest.create("root", SubscriptionId.of("s"),
        TestSelection.create(emptySet(), TestFilters.create(emptySet(), emptySet(), emptySet(), emptySet(), emptySet(), emptySet()), emptyMap()),
        new ForkOptions(new JavaExecutable(Paths.get("java"), 21), Paths.get("."), Classpath.of(emptyList()), emptyList()), WorkspaceOptions.create(emptyList(), emptyList(), emptyList(), emptyList()),
        0, 1, 0, Duration.ofMinutes(1), emptySet(), RetryConfig.normalized(0, 0));

    private static List<List<String>> partition(Long maxPartitionSize) {
        Map<String, Long> history = new HashMap<>();
        history.put("a", 1000L);
        history.put("b", 3000L);
        history.put("c", 3000L);
        // LinkedHashSet keeps a, b, c in insertion order, so any reordering in the result comes
        // from the partitioner.
        Set<TestId> ids = Arrays.asList("a", "b", "c").stream().map(TestId::create).collect(Collectors.toCollection(LinkedHashSet::new));
        List<List<String>> partitions = new ArrayList<>();
        TestPartitioner.of(ids).withMaxPartitionSize(maxPartitionSize).withHistoricalRecord(HistoricalExecutionTimes.of(history)).iterator(REQUEST)
            .forEachRemaining((TestPartition p) -> partitions.add(p.getExecuteTestsCommand().getTestPlan().getTestIds().stream().map(TestId::getValue).sorted().collect(Collectors.toList())));
        return partitions;
    }

    @Test
    void budgetClosesAPartitionAfterTheTestThatReachesIt() {
        // Longest first gives b, c, a. b alone is 3000 ms, under 5000. Adding c brings it to 6000,
        // which reaches the budget, so the partition closes after c and a forms the second
        // partition.
        assertEquals(Arrays.asList(Arrays.asList("b", "c"), Arrays.asList("a")), partition(null));
    }

    @Test
    void sizeLimitSplitsBeforeTheBudget() {
        // With a size limit of 1, each of the three tests forms its own partition.
        assertEquals(3, partition(1L).size());
    }

    @Test
    void noTestsWithHistoryGiveNoPartitions() {
        Map<String, Long> history = new HashMap<>();
        history.put("a", 1000L);
        // History exists for a, but the test set is empty, so the iterator has nothing to yield.
        assertEquals(false, TestPartitioner.of(new LinkedHashSet<TestId>()).withHistoricalRecord(HistoricalExecutionTimes.of(history)).iterator(REQUEST).hasNext());
    }
}
