/*
 * Fans each test-progress callback out to a list of TestProgressListener delegates, so one
 * listener can be handed over where several must watch the same execution. Every callback passes
 * the same execution and event to each delegate, in the order the delegates were given to the
 * constructor.
 */
package com.torronix.enterprise.testacceleration.client.scheduling;

import com.torronix.enterprise.testacceleration.client.executor.TestProgressListener;
import com.torronix.enterprise.testacceleration.client.executor.event.ExecutorEvent;
import com.torronix.enterprise.testacceleration.client.executor.event.ListenerEvent;
import com.torronix.enterprise.testacceleration.client.model.Execution;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.PartitionPlanEvaluated;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestProgressMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestResultMessage;

import java.util.Arrays;
import java.util.List;

public class CompositeListener implements TestProgressListener {

    private final List<TestProgressListener> listeners;

    /**
     * Arrays.asList wraps the varargs array as a fixed-size list, so no delegate can be added or
     * removed later. An empty argument list gives a listener that ignores every event.
     */
    CompositeListener(TestProgressListener... listeners) {
        this.listeners = Arrays.asList(listeners);
    }

    @Override
    public void onExecutorEvent(Execution execution, ExecutorEvent event) {
        // An exception from one delegate propagates out of forEach, and the delegates after it are
        // skipped; the other callbacks behave the same way.
        listeners.forEach(s -> s.onExecutorEvent(execution, event));
    }

    @Override
    public void onTestProgress(Execution execution, TestProgressMessage event) {
        listeners.forEach(s -> s.onTestProgress(execution, event));
    }

    @Override
    public void onTestResult(Execution execution, TestResultMessage event) {
        listeners.forEach(s -> s.onTestResult(execution, event));
    }

    @Override
    public void onPartitionPlanEvaluated(Execution execution, PartitionPlanEvaluated event) {
        listeners.forEach(s -> s.onPartitionPlanEvaluated(execution, event));
    }

    @Override
    public void onListenerEvent(Execution execution, ListenerEvent event) {
        listeners.forEach(s -> s.onListenerEvent(execution, event));
    }

}
