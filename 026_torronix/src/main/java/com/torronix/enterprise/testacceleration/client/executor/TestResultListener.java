/*
 * Receives everything that happens while one partition runs, always together with the
 * TestExecutionContext that ties it to its session, executor and partition. The overloads cover
 * the partition start, each test start, captured standard output, each test result, and the
 * partition's final ExecutionRequest outcome. For partitions that the local executor runs, the
 * start comes first and the outcome last, with the per-test messages in between.
 */
package com.torronix.enterprise.testacceleration.client.executor;

import com.torronix.enterprise.testacceleration.client.descriptors.TestExecutionContext;
import com.torronix.enterprise.testacceleration.client.executor.event.ExecutionRequest;
import com.torronix.enterprise.testacceleration.client.executor.event.PartitionStartedEvent;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.StdOutMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestResultMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestStartedMessage;

public interface TestResultListener {
    void onMessage(
        TestExecutionContext context,
        PartitionStartedEvent executionStarted
    );

    void onMessage(
        TestExecutionContext context,
        TestStartedMessage testStarted
    );

    void onMessage(
        TestExecutionContext context,
        StdOutMessage stdOutput
    );

    void onMessage(
        TestExecutionContext context,
        TestResultMessage testResult
    );

    void onMessage(
        TestExecutionContext context,
        ExecutionRequest executionRequest
    );
}
