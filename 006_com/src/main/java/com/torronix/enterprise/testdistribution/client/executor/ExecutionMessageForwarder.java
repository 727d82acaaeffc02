package com.torronix.enterprise.testdistribution.client.executor;

import com.torronix.enterprise.testdistribution.client.executor.event.ExecutionCompletion;
import com.torronix.enterprise.testdistribution.client.executor.event.PartitionStartedEvent;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.ExecutionMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.PartitionMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.PartitionResultMessage;
import com.torronix.enterprise.testdistribution.obfuscated.descriptors.TestExecutionContext;
import com.torronix.enterprise.testdistribution.obfuscated.session2.MessageListener;

/**
 * Adapts a message listener bound to no context into one that tags every event with a single fixed
 * execution context, here one session and partition number.
 */
public class ExecutionMessageForwarder implements MessageListener {
    private final TestExecutionContext executionContext;
    private final ExecutionMessageListener listener;

    ExecutionMessageForwarder(TestExecutionContext executionContext, ExecutionMessageListener listener) {
        this.executionContext = executionContext;
        this.listener = listener;
    }

    /**
     * Not part of the message-listener contract; callers must invoke it directly to report the
     * partition start.
     */
    public void onEvent(PartitionStartedEvent event) {
        listener.onMessage(executionContext, event);
    }

    @Override
    public void onEvent(PartitionResultMessage event) {
        listener.onMessage(executionContext, event);
    }

    @Override
    public void onEvent(ExecutionMessage event) {
        listener.onMessage(executionContext, event);
    }

    @Override
    public void onEvent(PartitionMessage partitionMessage) {
        listener.onMessage(executionContext, partitionMessage);
    }

    /**
     * Also outside the message-listener contract; it reports completion of the execution to the
     * listener.
     */
    public void onEvent(ExecutionCompletion executionCompletion) {
        listener.onMessage(executionContext, executionCompletion);
    }
}
