/*
 * Fans each execution event out to several listeners, so one listener can be passed where the
 * caller accepts only one. Each callback is forwarded with the same execution and event to every
 * listener, in the order given to the constructor.
 */
package com.torronix.enterprise.testacceleration.client.discovery;

import com.torronix.enterprise.testacceleration.client.execution.ExecutionEventListener;
import com.torronix.enterprise.testacceleration.client.d.results.TestPartitionOutcome;
import com.torronix.enterprise.testacceleration.client.d.results.TestPartitionStarted;
import com.torronix.enterprise.testacceleration.client.model.TestExecution;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestOutputMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestResultMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestStartedMessage;

import java.util.Arrays;
import java.util.List;

public class CompositeListener implements ExecutionEventListener {

    private final List<ExecutionEventListener> listeners;

    /**
     * Arrays.asList wraps the varargs array as a fixed-size list, so the listener set cannot
     * change later. With no arguments every callback does nothing.
     */
    CompositeListener(ExecutionEventListener... listeners) {
        this.listeners = Arrays.asList(listeners);
    }

    @Override
    public void onOutput(TestExecution execution, TestPartitionStarted event) {
        // forEach does not catch anything, so if one listener throws, the listeners after it are
        // skipped and the exception reaches the caller. The same holds for every callback below.
        listeners.forEach(listener -> listener.onOutput(execution, event));
    }

    @Override
    public void onStarted(TestExecution execution, TestStartedMessage event) {
        listeners.forEach(listener -> listener.onStarted(execution, event));
    }

    @Override
    public void onFinished(TestExecution execution, TestResultMessage event) {
        listeners.forEach(listener -> listener.onFinished(execution, event));
    }

    @Override
    public void onError(TestExecution execution, TestOutputMessage event) {
        listeners.forEach(listener -> listener.onError(execution, event));
    }

    @Override
    public void onCompletion(TestExecution execution, TestPartitionOutcome event) {
        listeners.forEach(listener -> listener.onCompletion(execution, event));
    }

}
