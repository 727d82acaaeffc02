/*
 * Receives each stage of a partition run: fork start, test start, output, test result and
 * execution failure. Every callback is paired with the TestExecution that names the session and
 * the partition number. PartitionNotifier binds that context once and forwards its own
 * single-argument callbacks here.
 */
package com.torronix.enterprise.testdistribution.client.execution;

import com.torronix.enterprise.testdistribution.client.execution.event.ExecutionFailedEvent;
import com.torronix.enterprise.testdistribution.client.execution.event.ForkStartingEvent;
import com.torronix.enterprise.testdistribution.client.model.TestExecution;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.OutputEvent;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestFinishedEvent;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestStartedEvent;

public interface LifecycleListener {

    void onForkStarting(TestExecution context, ForkStartingEvent event);

    void onTestEvent(TestExecution context, TestStartedEvent event);

    void onOutput(TestExecution context, OutputEvent event);

    void onTestResult(TestExecution context, TestFinishedEvent event);

    /**
     * Reached through PartitionNotifier.onExecutionFailed, with the same context as the other
     * callbacks.
     */
    void onExecutionFailed(TestExecution executionContext, ExecutionFailedEvent event);

}
