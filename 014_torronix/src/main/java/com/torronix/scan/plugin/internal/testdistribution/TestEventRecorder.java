/*
 * Declares the callbacks through which test activity for a container node is recorded and queried.
 * Every method takes a PlannedNodeKey that identifies the node, and most also take a Timestamp.
 * Two methods are queries that return reasons or restrictions for a descriptor, and one reports
 * whether the node has an executor. The rest record starts, counts, attempts, executions,
 * failures, reports, test files, restrictions and test ids.
 */
package com.torronix.scan.plugin.internal.testdistribution;

import com.torronix.enterprise.gradleplugin.internal.reporting.TestExecutorDescriptor;
import com.torronix.enterprise.testacceleration.client.execution.LocationAwareExecutionStep.Restriction;
import com.torronix.scan.eventmodel.gradle.test.TestExecutorAssignmentReason_1;
import com.torronix.scan.eventmodel.gradle.testdistribution.ExecutorRestriction_1;
import com.torronix.scan.plugin.internal.graphnodes.PlannedNodeKey;
import com.torronix.scan.plugin.internal.timestamp.Timestamp;

import java.nio.file.Path;
import java.util.Map;
import java.util.Set;

import org.gradle.api.internal.tasks.testing.TestDescriptorInternal;
import org.gradle.api.tasks.testing.TestDescriptor;

public interface TestEventRecorder {

    /**
     * Takes the public TestDescriptor type, while assignmentReasonOf needs the internal one, whose
     * id TestId.fromDescriptor reads.
     */
    ExecutorRestriction_1 executorRestrictionOf(PlannedNodeKey containerNodeKey, TestDescriptor testDescriptor);

    TestExecutorAssignmentReason_1 assignmentReasonOf(PlannedNodeKey containerNodeKey, TestDescriptorInternal testDescriptor);

    void recordTestStarted(PlannedNodeKey key);

    /**
     * Passed and failed counts are given separately as primitive ints.
     */
    void recordTestCounts(Timestamp timestamp, PlannedNodeKey containerNodeKey, int passedTests, int failedTests);

    void recordTestStarting(Timestamp timestamp, PlannedNodeKey containerNodeKey);

    void recordTestCompleted(Timestamp timestamp, PlannedNodeKey containerNodeKey);

    void recordTestReport(Timestamp timestamp, PlannedNodeKey containerNodeKey, TestExecutorDescriptor executorDescriptor);

    /**
     * The only boolean query, answering per container node key.
     */
    boolean isAssignedToExecutor(PlannedNodeKey containerNodeKey);

    /**
     * Unlike the other recording methods, this one takes the key before the timestamp.
     */
    void recordTimestamp(PlannedNodeKey containerNodeKey, Timestamp timestamp);

    /**
     * The attempt number is a primitive int, so it cannot be null.
     */
    void recordTestAttempt(Timestamp timestamp, PlannedNodeKey containerNodeKey, int attemptNumber);

    /**
     * processExitCode is a boxed Integer and so can be null, unlike attemptNumber and
     * durationMillis. tags is a set of strings.
     */
    void recordTestExecution(Timestamp timestamp, PlannedNodeKey containerNodeKey, int attemptNumber, Integer processExitCode, boolean passed, long durationMillis, boolean assumption, Set<String> tags);

    void recordTestFailure(Timestamp timestamp, PlannedNodeKey containerNodeKey, TestExecutorDescriptor executorDescriptor);

    void recordTestFile(Timestamp timestamp, PlannedNodeKey containerNodeKey, Path testFile);

    /**
     * Carries the file size as a long next to its path. The sized report variant below combines
     * this with an executor descriptor.
     */
    void recordTestFileSize(Timestamp timestamp, PlannedNodeKey containerNodeKey, Path testFile, long testFileSize);

    void recordTestFileReport(Timestamp timestamp, PlannedNodeKey containerNodeKey, Path testFile, TestExecutorDescriptor executorDescriptor);

    void recordTestFileReportSized(Timestamp timestamp, PlannedNodeKey containerNodeKey, Path testFile, long testFileSize, TestExecutorDescriptor executorDescriptor);

    /**
     * restrictions uses the same map shape, restriction to class names, that
     * RestrictionRegistry.addClassNames accepts.
     */
    void recordRestrictions(Timestamp timestamp, PlannedNodeKey containerNodeKey, Map<Restriction, Set<String>> restrictions);

    /**
     * A set of TestId, matching what AssignmentTracker.addPendingTestIds accepts as a collection.
     */
    void recordTestIds(Timestamp timestamp, PlannedNodeKey containerNodeKey, Set<TestId> testIds);
}
