/*
 * Receives discovery start and outcome, executor estimation and partition planning events, in
 * addition to the events TestEventListener declares.
 */
package com.torronix.enterprise.testdistribution;

import com.torronix.enterprise.testdistribution.testexecutor.TestEventListener;

public interface SchedulingListener extends TestEventListener {

    void onEvent(TestDiscoveryStartedEvent discoveryStarted);

    void onEvent(TestDiscoveryOutcome discoveryComplete);

    void onEvent(ExecutorsEstimatedEvent executorsEstimated);

    void onEvent(PartitionsPlannedEvent partitionsPlanned);
}
