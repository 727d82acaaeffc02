package com.torronix.enterprise.testdistribution.client.executor;

import com.torronix.enterprise.testdistribution.client.executor.event.ExecutionCompletion;
import com.torronix.enterprise.testdistribution.client.executor.event.PartitionStartedEvent;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.ExecutionMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.PartitionMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.PartitionResultMessage;
import com.torronix.enterprise.testdistribution.obfuscated.descriptors.TestExecutionContext;

/**
 * Receives the messages of one partition's execution, always together with the execution context
 * they belong to, so one listener can serve many partitions.
 */
public interface ExecutionMessageListener {
    void onMessage(TestExecutionContext context, PartitionStartedEvent partitionStartedEvent);

    void onMessage(TestExecutionContext context, PartitionResultMessage partitionResultMessage);

    void onMessage(TestExecutionContext context, ExecutionMessage executionMessage);

    void onMessage(TestExecutionContext context, PartitionMessage partitionMessage);

    void onMessage(TestExecutionContext context, ExecutionCompletion executionCompletion);
}
