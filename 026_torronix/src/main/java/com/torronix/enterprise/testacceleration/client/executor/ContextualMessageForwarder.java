/*
 * Passes the launcher's per-test messages on to a TestResultListener and attaches a fixed
 * TestExecutionContext to every message. Each forward overload calls the listener's matching
 * onMessage overload with the stored context, so code that emits messages never needs to know
 * which session, executor or partition they belong to. The constructor is package-private, so
 * instances are built inside this package, as PartitionRequest.create does.
 */
package com.torronix.enterprise.testacceleration.client.executor;

import com.torronix.enterprise.testacceleration.client.descriptors.TestExecutionContext;
import com.torronix.enterprise.testacceleration.client.executor.event.ExecutionRequest;
import com.torronix.enterprise.testacceleration.client.executor.event.PartitionStartedEvent;
import com.torronix.enterprise.testdistribution.launcher.TestMessageListener;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.StdOutMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestResultMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestStartedMessage;

public class ContextualMessageForwarder implements TestMessageListener {
    private final TestExecutionContext executionContext;
    private final TestResultListener listener;

    ContextualMessageForwarder(TestExecutionContext executionContext, TestResultListener listener) {
        this.executionContext = executionContext;
        this.listener = listener;
    }

    /**
     * This overload is not part of TestMessageListener. The executor calls it directly to announce
     * the partition before any test message flows.
     */
    public void forward(PartitionStartedEvent message) {
        listener.onMessage(executionContext, message);
    }

    @Override
    public void forward(TestStartedMessage message) {
        listener.onMessage(executionContext, message);
    }

    @Override
    public void forward(StdOutMessage message) {
        listener.onMessage(executionContext, message);
    }

    @Override
    public void forward(TestResultMessage message) {
        listener.onMessage(executionContext, message);
    }

    /**
     * Carries the partition's final outcome and is sent after all per-test messages.
     */
    public void forward(ExecutionRequest executionRequest) {
        listener.onMessage(executionContext, executionRequest);
    }
}
