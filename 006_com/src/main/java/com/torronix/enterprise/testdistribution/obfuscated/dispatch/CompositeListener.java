/*
 * Fans each execution message out to a fixed list of listeners, calling them in the order they
 * were passed to the constructor.
 */
package com.torronix.enterprise.testdistribution.obfuscated.dispatch;

import com.torronix.enterprise.testdistribution.client.executor.ExecutionMessageListener;
import com.torronix.enterprise.testdistribution.obfuscated.events.TestPartitionFinished;
import com.torronix.enterprise.testdistribution.obfuscated.events.TestPartitionStarted;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestOutputReported;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestFinished;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestStarted;
import com.torronix.enterprise.testdistribution.obfuscated.descriptors.TestExecutionContext;

import java.util.Arrays;
import java.util.List;

public class CompositeListener implements ExecutionMessageListener {
    private final List<ExecutionMessageListener> listeners;

    CompositeListener(ExecutionMessageListener... listeners) {
        // Arrays.asList wraps the varargs array in a fixed-size list. With no arguments every
        // message is dropped, and an exception thrown by one listener stops delivery of that
        // message to the listeners after it.
        this.listeners = Arrays.asList(listeners);
    }

    @Override
    public void onMessage(TestExecutionContext execution, TestPartitionStarted event) {
        listeners.forEach(it -> it.onMessage(execution, event));
    }

    @Override
    public void onMessage(TestExecutionContext execution, TestStarted event) {
        listeners.forEach(it -> it.onMessage(execution, event));
    }

    @Override
    public void onMessage(TestExecutionContext execution, TestOutputReported event) {
        listeners.forEach(it -> it.onMessage(execution, event));
    }

    @Override
    public void onMessage(TestExecutionContext execution, TestFinished event) {
        listeners.forEach(it -> it.onMessage(execution, event));
    }

    @Override
    public void onMessage(TestExecutionContext execution, TestPartitionFinished event) {
        listeners.forEach(it -> it.onMessage(execution, event));
    }
}
