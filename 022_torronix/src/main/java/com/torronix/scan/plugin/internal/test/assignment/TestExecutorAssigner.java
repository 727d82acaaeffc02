/*
 * Declares the contract for deciding which executor may run a test class and why a class was
 * assigned. It also records executor lifecycle, counts, output files, retries, requested
 * dependencies and class ids as events keyed by NodeKey. Reporting methods take an EventContext
 * for timing, while the output-file methods take a plain Instant.
 */
package com.torronix.scan.plugin.internal.test.assignment;

import com.torronix.enterprise.gradleplugin.internal.status.ExecutionStatus;
import com.torronix.enterprise.testacceleration.client.execution.DependencyRequest;
import com.torronix.scan.eventmodel.gradle.test.TestExecutorAssignmentReason_1;
import com.torronix.scan.eventmodel.gradle.testdistribution.ExecutorRestriction_1;
import com.torronix.scan.plugin.internal.transforms.NodeKey;
import com.torronix.scan.plugin.internal.event.time.EventContext;

import java.nio.file.Path;
import java.time.Instant;
import java.util.Map;
import java.util.Set;

import org.gradle.api.internal.tasks.testing.TestDescriptorInternal;
import org.gradle.api.tasks.testing.TestDescriptor;

/**
 * Determines executor restrictions and assignment reasons for tests and records related events.
 */
public interface TestExecutorAssigner {
    /**
     * Works from the public TestDescriptor, while assignmentReason below takes the internal
     * descriptor type.
     */
    ExecutorRestriction_1 restrictExecutor(NodeKey classNodeKey, TestDescriptor testDescriptor);

    TestExecutorAssignmentReason_1 assignmentReason(NodeKey classNodeKey, TestDescriptorInternal testDescriptor);

    void reportExecutorCounts(EventContext timestamp, NodeKey evaluateNodeKey, int inUse, int available);

    void reportExecutorStarted(EventContext timestamp, NodeKey evaluateNodeKey);

    void reportExecutorFinished(EventContext timestamp, NodeKey evaluateNodeKey);

    /**
     * requestedClassMaxCount is a boxed Integer, so callers may pass null, unlike the primitive
     * counts and flags beside it.
     */
    void reportExecutorSummary(
            EventContext timestamp,
            NodeKey evaluateNodeKey,
            int requestedClassNumber,
            Integer requestedClassMaxCount,
            boolean parallelization,
            long maxParallelForks,
            boolean parallelSplitByClass,
            Set<String> restrictingFilters);

    /**
     * The only recording method that returns a value, a long; recordEnd closes the same node key
     * with an ExecutionStatus.
     */
    long recordStart(EventContext eventContext, NodeKey evaluateNodeKey, ExecutionStatus reason);

    void recordEnd(EventContext timestamp, NodeKey evaluateNodeKey, ExecutionStatus reason);

    /**
     * Queried by a class key, while releaseExecutor below takes an evaluate key.
     */
    boolean isExecutorActive(NodeKey forClassWithKey);

    void releaseExecutor(NodeKey evaluateNodeKey);

    /**
     * The four output-file methods cover a file alone, with a size, with a status, or with both a
     * size and a size status.
     */
    void recordOutputFile(Instant timestamp, NodeKey evaluateNodeKey, Path outputFile);

    void recordOutputFileSize(Instant timestamp, NodeKey evaluateNodeKey, Path outputFile, long outputFileSize);

    void recordOutputFileStatus(Instant timestamp, NodeKey evaluateNodeKey, Path outputFile, ExecutionStatus fileStatus);

    void recordOutputFileSizeStatus(Instant timestamp, NodeKey evaluateNodeKey, Path outputFile, long outputFileSize, ExecutionStatus fileSizeStatus);

    void reportRetryCount(EventContext timestamp, NodeKey classNodeKey, int retryCount);

    void reportRequestedDependencies(EventContext timestamp, NodeKey classNodeKey, Map<DependencyRequest.Kind, Set<String>> requestedDependencies);

    /**
     * Takes TestDescriptorId values, the same id type that TestAssignmentTracker keeps as pending
     * class ids.
     */
    void reportClassIds(EventContext timestamp, NodeKey classNodeKey, Set<TestDescriptorId> ids);
}
