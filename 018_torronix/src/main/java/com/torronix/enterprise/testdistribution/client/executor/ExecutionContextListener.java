/*
 * Receives per-partition test events, each paired with the TestExecution it belongs to, through
 * one handleEvent overload per event type. Java picks the overload from the event's static type,
 * so a caller such as ExecutionEventForwarder can pass any of the five event types without a type
 * check.
 */
package com.torronix.enterprise.testdistribution.client.executor;

import com.torronix.enterprise.testdistribution.client.session.TestExecution;
import com.torronix.enterprise.testdistribution.client.executor.event.ExecutionEvent2;
import com.torronix.enterprise.testdistribution.client.executor.event.ExecutorEstimate;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestFinished;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestOutputReported;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestStarted;

public interface ExecutionContextListener {
    void handleEvent(TestExecution executionContext, ExecutorEstimate event);

    void handleEvent(TestExecution executionContext, TestStarted event);

    void handleEvent(TestExecution executionContext, TestOutputReported event);

    void handleEvent(TestExecution executionContext, TestFinished event);

    void handleEvent(TestExecution executionContext, ExecutionEvent2 event);
}
