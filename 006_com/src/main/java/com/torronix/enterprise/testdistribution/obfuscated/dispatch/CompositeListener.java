package com.torronix.enterprise.testdistribution.obfuscated.dispatch;

import com.torronix.enterprise.testdistribution.client.executor.ExecutionMessageListener;
import com.torronix.enterprise.testdistribution.client.executor.event.ExecutionCompletion;
import com.torronix.enterprise.testdistribution.client.executor.event.PartitionStartedEvent;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.ExecutionMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.PartitionMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.PartitionResultMessage;
import com.torronix.enterprise.testdistribution.obfuscated.descriptors.TestExecutionContext;

import java.util.Arrays;
import java.util.List;

/**
 * Forwards each message to every listener in constructor order. If one listener throws, the later
 * ones do not receive that message.
 */
public class CompositeListener implements ExecutionMessageListener {
    private final List<ExecutionMessageListener> listeners;

    CompositeListener(ExecutionMessageListener... listeners) {
        // The list is fixed-size and backed by the given array, so changes to that array show
        // through.
        this.listeners = Arrays.asList(listeners);
    }

    @Override
    public void onMessage(TestExecutionContext execution, PartitionStartedEvent event) {
        listeners.forEach(it -> it.onMessage(execution, event));
    }

    @Override
    public void onMessage(TestExecutionContext execution, PartitionResultMessage event) {
        listeners.forEach(it -> it.onMessage(execution, event));
    }

    @Override
    public void onMessage(TestExecutionContext execution, ExecutionMessage event) {
        listeners.forEach(it -> it.onMessage(execution, event));
    }

    @Override
    public void onMessage(TestExecutionContext execution, PartitionMessage event) {
        listeners.forEach(it -> it.onMessage(execution, event));
    }

    @Override
    public void onMessage(TestExecutionContext execution, ExecutionCompletion event) {
        listeners.forEach(it -> it.onMessage(execution, event));
    }
}
