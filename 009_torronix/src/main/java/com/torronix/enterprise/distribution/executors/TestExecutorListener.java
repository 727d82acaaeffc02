/*
 * Single listener type combining executor start and stop callbacks with executor events.
 */
package com.torronix.enterprise.distribution.executors;

import com.torronix.enterprise.testing.distribution.listener.ExecutorEventListener;

public interface TestExecutorListener extends ExecutorLifecycleListener, ExecutorEventListener {

}
