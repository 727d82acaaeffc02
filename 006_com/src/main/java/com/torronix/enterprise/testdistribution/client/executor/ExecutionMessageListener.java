/*
 * Receives the five per-partition message kinds (partition start, test start, test output, test
 * finish, partition finish), each paired with the TestExecutionContext that names its session and
 * partition number. Overloads are chosen by the argument's static type, so each typed onEvent
 * method of ExecutionMessageForwarder reaches exactly one of them.
 */
package com.torronix.enterprise.testdistribution.client.executor;

import com.torronix.enterprise.testdistribution.obfuscated.events.TestPartitionFinished;
import com.torronix.enterprise.testdistribution.obfuscated.events.TestPartitionStarted;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestOutputReported;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestFinished;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestStarted;
import com.torronix.enterprise.testdistribution.obfuscated.descriptors.TestExecutionContext;

public interface ExecutionMessageListener {
    void onMessage(TestExecutionContext context, TestPartitionStarted partitionStartedEvent);

    void onMessage(TestExecutionContext context, TestStarted partitionResultMessage);

    void onMessage(TestExecutionContext context, TestOutputReported executionMessage);

    void onMessage(TestExecutionContext context, TestFinished partitionMessage);

    void onMessage(TestExecutionContext context, TestPartitionFinished executionCompletion);
}
