/*
 * Checks that the test execution stage returns when the context has no partitions. The context
 * gets an empty partition list, ExecutorSubscription.NONE and a TestExecutorQueue constructed with
 * 0. There is no assertion: the test passes if execute returns without throwing within the
 * ten-second timeout, and fails if execute blocks waiting for results.
 */
package com.torronix.enterprise.testdistribution;

import static java.util.Collections.emptyList;
import static java.util.Collections.emptyMap;
import static java.util.Collections.emptySet;

import com.torronix.enterprise.a.b.listener.BuildEventListenerAdapter;
import com.torronix.enterprise.a.b.merge.FragmentMerger;
import com.torronix.enterprise.distribution.executors.ExecutorSubscription;
import com.torronix.enterprise.distribution.executors.WorkspaceOptions;
import com.torronix.enterprise.message.SubscriptionId;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.RetryConfig;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestFilters;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestSelection;
import com.torronix.enterprise.testdistribution.testexecutor.Classpath;
import com.torronix.enterprise.testdistribution.testexecutor.ForkOptions;
import com.torronix.enterprise.testdistribution.testexecutor.JavaExecutable;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Clock;
import java.time.Duration;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

class TestExecutionStageTest {

    @Test
    @Timeout(10)
    void noPartitionsFinishesWithoutWaiting(@TempDir Path storage) throws InterruptedException {
        TestFilters filters = TestFilters.create(emptySet(), emptySet(), emptySet(), emptySet(), emptySet(), emptySet());
        ForkOptions forkOptions = new ForkOptions(new JavaExecutable(Paths.get("java"), 17), Paths.get("."), Classpath.of(emptyList()), emptyList());
        // Each with-call returns the context the next one builds on, and the last result is the
        // context passed to execute.
        ExecutionContext context = ExecutionContext.of(ExecutionRequest.create("root", SubscriptionId.of("s"), TestSelection.create(emptySet(), filters, emptyMap()),
                forkOptions, WorkspaceOptions.create(emptyList(), emptyList(), emptyList(), emptyList()), 1, 1, null, Duration.ofSeconds(1), emptySet(), RetryConfig.normalized(0, 0)))
            .withPartitions(emptyList())
            .withExecutorSubscription(ExecutorSubscription.NONE)
            .withExecutorQueue(new TestExecutorQueue(0));

        // The listener is an anonymous subclass of the adapter that overrides nothing.
        new TestExecutionStage(new FragmentMerger(storage, null), new BuildEventListenerAdapter() { }, Clock.systemUTC()).execute(context);
    }
}
