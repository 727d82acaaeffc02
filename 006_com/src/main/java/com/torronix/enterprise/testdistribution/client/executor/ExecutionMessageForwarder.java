/*
 * Adapts session message callbacks to an ExecutionMessageListener by attaching one fixed
 * TestExecutionContext to every event it receives. PartitionExecution.create builds one forwarder
 * per partition, so that partition's start, test start, output, test finish and partition finish
 * events all reach the listener tagged with the same session and partition number. Each onEvent
 * overload forwards synchronously on the calling thread, with no buffering, filtering or
 * reordering.
 */
package com.torronix.enterprise.testdistribution.client.executor;

import com.torronix.enterprise.testdistribution.obfuscated.events.TestPartitionFinished;
import com.torronix.enterprise.testdistribution.obfuscated.events.TestPartitionStarted;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestOutputReported;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestFinished;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestStarted;
import com.torronix.enterprise.testdistribution.obfuscated.descriptors.TestExecutionContext;
import com.torronix.enterprise.testdistribution.obfuscated.session2.MessageListener;

public class ExecutionMessageForwarder implements MessageListener {
    /**
     * Set once in the constructor and passed unchanged with every forwarded event.
     */
    private final TestExecutionContext executionContext;
    private final ExecutionMessageListener listener;

    ExecutionMessageForwarder(TestExecutionContext executionContext, ExecutionMessageListener listener) {
        this.executionContext = executionContext;
        this.listener = listener;
    }

    public void onEvent(TestPartitionStarted event) {
        listener.onMessage(executionContext, event);
    }

    @Override
    public void onEvent(TestStarted event) {
        listener.onMessage(executionContext, event);
    }

    @Override
    public void onEvent(TestOutputReported event) {
        listener.onMessage(executionContext, event);
    }

    @Override
    public void onEvent(TestFinished partitionMessage) {
        listener.onMessage(executionContext, partitionMessage);
    }

    public void onEvent(TestPartitionFinished executionCompletion) {
        listener.onMessage(executionContext, executionCompletion);
    }
}
