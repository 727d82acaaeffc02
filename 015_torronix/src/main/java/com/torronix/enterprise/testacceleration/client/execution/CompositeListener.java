/*
 * Forwards every listener callback, with its arguments unchanged, to a fixed list of listeners in
 * the order they were given to the constructor. Each of the six callbacks behaves the same way, so
 * the listeners behave to callers as one. The list never changes after construction. If one
 * listener throws, the exception leaves the loop and the listeners after it do not see that event.
 */
package com.torronix.enterprise.testacceleration.client.execution;

import com.torronix.enterprise.testacceleration.client.executor.TestExecutionListener;
import com.torronix.enterprise.testacceleration.client.executor.event.ExecutionEvent;
import com.torronix.enterprise.testacceleration.client.executor.event.ExecutorEvent;
import com.torronix.enterprise.testacceleration.client.executor.event.TestFinishedEvent;
import com.torronix.enterprise.testacceleration.client.identifier.ExecutionIdentifier;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.ExecutionOutputMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.ExecutionResultMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.ExecutionStatusMessage;

import java.util.Arrays;
import java.util.List;

public class CompositeListener implements TestExecutionListener {

    private final List<TestExecutionListener> listeners;

    /**
     * The order of the arguments sets the order in which listeners are notified.
     */
    CompositeListener(TestExecutionListener... listeners) {
        // Arrays.asList gives a fixed-size list backed by the varargs array, so listeners cannot
        // be added or removed later.
        this.listeners = Arrays.asList(listeners);
    }

    @Override
    public void onExecutionEvent(ExecutionIdentifier execution, ExecutionEvent event) {
        // Listeners are called one after another on the calling thread; a throwing listener stops
        // delivery to the rest.
        listeners.forEach(l -> l.onExecutionEvent(execution, event));
    }

    @Override
    public void onExecutionMessage(ExecutionIdentifier execution, ExecutionStatusMessage event) {
        listeners.forEach(l -> l.onExecutionMessage(execution, event));
    }

    @Override
    public void onExecutionMessage(ExecutionIdentifier execution, ExecutionOutputMessage event) {
        listeners.forEach(l -> l.onExecutionMessage(execution, event));
    }

    @Override
    public void onExecutionMessage(ExecutionIdentifier execution, ExecutionResultMessage event) {
        listeners.forEach(l -> l.onExecutionMessage(execution, event));
    }

    @Override
    public void onTestFinished(ExecutionIdentifier execution, TestFinishedEvent event) {
        listeners.forEach(l -> l.onTestFinished(execution, event));
    }

    @Override
    public void onExecutorEvent(ExecutorEvent event) {
        listeners.forEach(l -> l.onExecutorEvent(event));
    }

}
