/*
 * Joins execution, executor and output callbacks with four launch-phase callbacks for discovery
 * start and end, executor estimation and partition planning. Each phase callback defaults to doing
 * nothing, so implementations override only the phases they need.
 */
package com.torronix.enterprise.testdistribution.client.launcher;

import com.torronix.enterprise.testdistribution.obfuscated.executor.ExecutionListener;
import com.torronix.enterprise.testdistribution.obfuscated.executor.TestExecutorListener;
import com.torronix.enterprise.testdistribution.testexecutor.OutputListener;

public interface TestEventListener extends ExecutionListener, TestExecutorListener, OutputListener {

    default void onDiscoveryStarted(DiscoveryStartedEvent event) {
    }

    default void onDiscoveryFinished(DiscoveryFinishedEvent event) {
    }

    default void onExecutorsEstimated(ExecutorEstimateEvent event) {
    }

    default void onPartitionsPlanned(PartitionsPlannedEvent event) {
    }

}
