package com.torronix.enterprise.testdistribution.client.executors;

import com.torronix.enterprise.distribution.executors.TestPartitionDescriptor;
import com.torronix.enterprise.testdistribution.HistoricalExecutionTimes;
import com.torronix.enterprise.testdistribution.client.jvmargs.ExcludedArgsReport;
import com.torronix.enterprise.testdistribution.client.jvmargs.SanitizationListener;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.RetryProgress;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestEvent;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestFinishedEvent;
import com.torronix.enterprise.testing.distribution.executors.events.PartitionFinishedEvent;
import com.torronix.enterprise.testing.distribution.executors.events.PartitionProgressEvent;
import com.torronix.enterprise.testing.messages.OutputMessageValue;

/**
 * Receives the events of partitions as they run on executors, each with the partition it belongs
 * to, and the output of the executors' processes.
 */
public interface ExecutionEventListener extends SanitizationListener {

    void onProgress(HistoricalExecutionTimes record);

    void onWorkEvent(OutputMessageValue output);

    void onExecutionProgress(TestPartitionDescriptor execution, PartitionProgressEvent event);

    void onTestStarted(TestPartitionDescriptor execution, TestEvent event);

    void onTestRunFinished(TestPartitionDescriptor execution, RetryProgress event);

    void onTestFinished(TestPartitionDescriptor execution, TestFinishedEvent event);

    void onExecutionStatus(TestPartitionDescriptor execution, PartitionFinishedEvent event);

    /**
     * JVM arguments the sanitizing stage left out of the forked test JVM; ignored unless
     * overridden.
     */
    @Override
    default void onReport(ExcludedArgsReport report) {
    }
}
