/*
 * Turns launcher test callbacks and other execution events for one partition into
 * ExecutionContextListener calls, attaching the TestExecution fixed at construction to each event.
 * Every method is a one-line forward, so events are delivered in the caller's order and on the
 * caller's thread.
 */
package com.torronix.enterprise.testdistribution.client.executor;

import com.torronix.enterprise.testdistribution.client.session.TestExecution;
import com.torronix.enterprise.testdistribution.client.executor.event.ExecutionEvent2;
import com.torronix.enterprise.testdistribution.client.executor.event.ExecutorEstimate;
import com.torronix.enterprise.testdistribution.launcher.TestEventListener;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestFinished;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestOutputReported;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestStarted;

public class ExecutionEventForwarder implements TestEventListener {

    /**
     * Set once and shared by every forwarded event, so all events from one forwarder report the
     * same session and partition.
     */
    private final TestExecution executionContext;
    private final ExecutionContextListener listener;

    /**
     * Package-private; PartitionExecution.create builds it with a TestExecution made from the
     * session and the partition number.
     */
    ExecutionEventForwarder(TestExecution executionContext, ExecutionContextListener listener) {
        this.executionContext = executionContext;
        this.listener = listener;
    }

    public void forwardEvent(ExecutorEstimate event) {
        listener.handleEvent(executionContext, event);
    }

    @Override
    public void onProgress(TestStarted event) {
        listener.handleEvent(executionContext, event);
    }

    @Override
    public void onFinished(TestOutputReported event) {
        listener.handleEvent(executionContext, event);
    }

    @Override
    public void onOutput(TestFinished event) {
        listener.handleEvent(executionContext, event);
    }

    public void forwardEvent(ExecutionEvent2 event) {
        listener.handleEvent(executionContext, event);
    }
}
