package com.torronix.enterprise.testdistribution;

import com.torronix.enterprise.testdistribution.testing.LauncherListener;

/**
 * Receives the scheduling progress events in addition to the launcher events.
 */
public interface SchedulingListener extends LauncherListener {

    void onEvent(TestDiscoveryStartedEvent discoveryStarted);

    void onEvent(TestDiscoveryOutcome discoveryComplete);

    void onEvent(ExecutorsEstimatedEvent executorsEstimated);

    void onEvent(PartitionsPlannedEvent partitionsPlanned);
}
