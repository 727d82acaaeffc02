/*
 * Joins test-event and lifecycle listening into one type handed to session runs.
 */
package com.torronix.enterprise.testdistribution.client.model;

import com.torronix.enterprise.testdistribution.client.execution.LifecycleListener;

public interface ExecutionListener2 extends TestEventListener, LifecycleListener {
}
