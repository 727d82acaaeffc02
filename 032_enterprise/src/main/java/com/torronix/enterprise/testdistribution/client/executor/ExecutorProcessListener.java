/*
 * Receives executor events together with the ExecutorHandle they concern. It has overloads only
 * for started and error events.
 */
package com.torronix.enterprise.testdistribution.client.executor;

import com.torronix.enterprise.testdistribution.client.executor.event.ExecutorErrorEvent;
import com.torronix.enterprise.testdistribution.client.executor.event.ExecutorStartedEvent;
import com.torronix.enterprise.testdistribution.obfuscated.executors.ExecutorHandle;

public interface ExecutorProcessListener {

    void onExecutorEvent(ExecutorHandle executorInstance, ExecutorStartedEvent executorStartedEvent);

    void onExecutorEvent(ExecutorHandle executorInstance, ExecutorErrorEvent errorEvent);

}
