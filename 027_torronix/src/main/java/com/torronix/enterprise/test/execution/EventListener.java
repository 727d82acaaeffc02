/*
 * Adds discovery and test-run lifecycle callbacks, each taking a single event object, to the
 * inherited test event callbacks.
 */
package com.torronix.enterprise.test.execution;

import com.torronix.enterprise.testdistribution.TestEventListener;

public interface EventListener extends TestEventListener {
    void onDiscoveryStarted(DiscoveryStartedEvent event);
    void onDiscoveryFinished(DiscoveryFinishedEvent event);
    void onTestRunStarted(TestRunStartedEvent event);
    void onTestRunFinished(TestRunFinishedEvent event);
}
